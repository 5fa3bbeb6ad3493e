/*
 * Shows a dialog-style screen with the message from the "vmsOrderMessage" extra and yes/no
 * choices. Either choice sets vmsCallType to "DRIVE" and vmsDriveType to "Y" or "N" on the
 * MainActivity reached through the static callTarget holder. It then calls requestVmsCall and
 * closes. A VmsCallExpiryTask is posted to the main thread to run 10 seconds after creation.
 */
package pririmex.woori.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.VmsCallBinding;
import pririmex.split.quick.R;
import app.listeners.VmsCallExpiryTask;

public class VMSCallDialogActivity extends androidx.appcompat.app.AppCompatActivity {

    public VmsCallBinding binding;

    public final View.OnClickListener buttonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.vms_call_yes_text) {
                // Taps do nothing and the screen stays open while callTarget is null, so it must
                // be set before this screen is shown.
                if (VMSCallDialogActivity.callTarget != null) {
                    Log.i("MainActivity", "CLIENT VMS CALL - Selected yes from vms call dialog");

                    MainActivity activity = VMSCallDialogActivity.callTarget.getActivity();
                    activity.vmsCallType = "DRIVE";
                    activity.vmsDriveType = "Y";
                    activity.requestVmsCall();
                    finish();
                }
            } else if (v.getId() == R.id.vms_call_no_text) {
                if (VMSCallDialogActivity.callTarget != null) {
                    Log.i("MainActivity", "CLIENT VMS CALL - Selected no from vms call dialog");

                    MainActivity activity = VMSCallDialogActivity.callTarget.getActivity();
                    activity.vmsCallType = "DRIVE";
                    activity.vmsDriveType = "N";
                    activity.requestVmsCall();
                    finish();
                }
            }
        }
    };

    /**
     * A static field, so every instance of this screen talks to the same holder until it is
     * replaced.
     */
    public static MainActivity.ActivityHolder callTarget;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_vms_call_dialog);

        binding.setClickHandler(buttonListener);

        Intent intent = getIntent();

        if (intent != null) {
            String message = intent.getStringExtra("vmsOrderMessage");
            binding.titleText.setText(message);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // The delay is 1000 * 10 = 10,000 ms, counted from onCreate. The task is posted whether or
        // not the user has already answered.
        handler.postDelayed(new VmsCallExpiryTask(this), 1000 * 10);
    }
}
