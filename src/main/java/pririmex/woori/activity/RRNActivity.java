/*
 * Shows a name and a masked registration number from the NAME and RRN intent extras, and waits on
 * the OK layout, whose FinishWithResultListener is built with this activity and 1; back does
 * nothing.
 */
package pririmex.woori.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import pririmex.split.quick.R;

import app.listeners.BaseActivity;
import app.callback.FinishWithResultListener;
import app.databinding.IdentityBindingBase;

public class RRNActivity extends BaseActivity {

    public Intent intent;
    public IdentityBindingBase b;

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView((b = DataBindingUtil.setContentView(this, R.layout.activity_rrn)).getRoot());
        intent = getIntent();
        try {
            String rrn = intent.getStringExtra("RRN");
            b.nameText.setText(intent.getStringExtra("NAME"));
            // The first six characters fill one field; an RRN that is null or shorter than seven
            // characters throws, is printed, and leaves later fields unset.
            b.rrnFirstText.setText(rrn.substring(0,6));
            // only the first digit of the second half is shown
            b.rrnSecondText.setText(rrn.substring(6,7)+"●●●●●●");
        } catch (Exception ignore) { ignore.printStackTrace(); }
        b.okLayout.setOnClickListener(new FinishWithResultListener(this, 1));
    }

    @Override
    public final void onBackPressed() {
    }

}
