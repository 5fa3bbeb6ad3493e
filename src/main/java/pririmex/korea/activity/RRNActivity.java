/*
 * Shows a person's name and the "RRN" value from the launching intent, with all but the first
 * seven characters masked, and keeps the screen until the layout is tapped. The tap finishes it
 * through FinishWithResultListener, and the back key is ignored.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import pririmex.split.quick.R;

import app.callback.BaseActivity;
import app.callback.FinishWithResultListener;
import app.databinding2.InfoBindingBase;
import app.flags.AppGlobals;

public class RRNActivity extends BaseActivity {

    public InfoBindingBase binding = null;
    public Intent intent = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (InfoBindingBase) DataBindingUtil.setContentView(this, R.layout.kor_activity_rrn);
        setContentView(this.binding.getRoot());
        this.intent = getIntent();
        // Set before the extras are read, so the global flag is raised even if the display below
        // fails.
        AppGlobals.rrnShown = true;
        try {
            String RRN_NUMBER = this.intent.getStringExtra("RRN");
            this.binding.titleText.setText(this.intent.getStringExtra("NAME"));
            // The RRN extra needs at least seven characters; for a 13-character value, the first
            // six show here and the seventh shows below, followed by six dots. A null or shorter
            // value throws inside the try, is printed, and leaves the remaining texts unset.
            this.binding.subTitleText.setText(RRN_NUMBER.substring(0, 6));
            // Only the first digit of the back part is shown, the rest is masked
            this.binding.descriptionText.setText(RRN_NUMBER.substring(6, 7) + "●●●●●●");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered outside the try, so tapping the layout still closes the screen when the
        // extras were bad.
        this.binding.layout.setOnClickListener(new FinishWithResultListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty so back cannot dismiss the screen; the layout tap is the only exit.
     */
    @Override
    public final void onBackPressed() {
    }
}
