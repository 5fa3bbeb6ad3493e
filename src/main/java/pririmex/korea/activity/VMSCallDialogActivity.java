/*
 * Shows a yes/no dispatch prompt whose header text comes from the launching intent's
 * "vmsOrderMessage" extra. Either answer writes a call type and drive flag onto the activity held
 * by the static vmsCallTarget, asks it to send the request, then closes this screen. A
 * VmsCallExpiryTask is queued on the main thread when the screen is created.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.callback.VmsCallExpiryTask;
import app.databinding2.CallMessageBindingBase;

import pririmex.split.quick.R;

/**
 * VMS 배차 Dialog를 출력하는 Activity
 */
public class VMSCallDialogActivity extends BaseActivity {

    /**
     * Static, so whoever launches this screen must set it first; while it is null, both buttons do
     * nothing and the dialog stays open.
     */
    public static MainActivity.ActivityRef vmsCallTarget;

    public CallMessageBindingBase binding;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View v) {
            if (v.getId() == R.id.vms_call_yes_text) {
                //예 선택한 경우
                if (vmsCallTarget != null) {
                    Log.i("MainActivity", "KOREA VMS CALL - Selected yes from vms call dialog");
                    // Both fields are set before requestVmsCall so the request can read them; the
                    // two answers differ only in the "Y"/"N" drive flag.
                    vmsCallTarget.activity.vmsCallType = "DRIVE";
                    vmsCallTarget.activity.vmsDriveType = "Y";
                    vmsCallTarget.activity.requestVmsCall();
                    finish();
                }
            }
            else if (v.getId() == R.id.vms_call_no_text) {
                //아니오인 경우
                if (vmsCallTarget != null) {
                    Log.i("MainActivity", "KOREA VMS CALL - Selected no from vms call dialog");
                    vmsCallTarget.activity.vmsCallType = "DRIVE";
                    vmsCallTarget.activity.vmsDriveType = "N";
                    vmsCallTarget.activity.requestVmsCall();
                    finish();
                }
            }
        }
    };

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_vms_call_dialog);
        binding.setClickListener(clickListener);

        final Intent intent = getIntent();

        if (intent != null) {
            // A missing extra yields null here.
            binding.headerText.setText(intent.getStringExtra("vmsOrderMessage"));
        }

        // 10초 뒤 만료 처리 실행
        new Handler(Looper.getMainLooper()).postDelayed(new VmsCallExpiryTask(this), 10000L);
    }
}
