/*
 * Shows a notice screen whose confirm button records acceptance in shared preferences and returns
 * RESULT_OK to the caller; PermissionActivity reads the same file and key to skip this screen on
 * later launches.
 */
package pririmex.split.quick;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;
import databinding.NoticePermissionBinding;

public class NoticePermissionActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NoticePermissionBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_permission);
        binding.setClickListener(confirmClickListener);
    }

    public final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.confirm_button) {
                // The preference file and key names must match the ones read in
                // PermissionActivity.
                SharedPreferences preNoticePermission = NoticePermissionActivity.this.getSharedPreferences("nameNoticePermission", MODE_PRIVATE);
                SharedPreferences.Editor editor = preNoticePermission.edit();

                editor.putBoolean("keyNoticePermission", true);
                // apply writes to disk asynchronously, but the in-memory value is updated at once,
                // so the caller sees the flag immediately.
                editor.apply();

                NoticePermissionActivity.this.setResult(RESULT_OK);
                NoticePermissionActivity.this.finish();
            }
        }
    };
}
