/*
 * Takes the user through three stages before opening Main: a one-time notice screen, the overlay
 * permission in system settings, and then runtime permissions chosen by SDK level. Each stage that
 * needs another screen is started for a result, and onActivityResult moves to the next stage by
 * request code. Granting the runtime permissions starts Main; a denial shows a toast and closes
 * this activity, and so does leaving the notice without confirming.
 */
package pririmex.split.quick;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import app.permission.PermissionRequestBuilder;

public class PermissionActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission_activity);

        SharedPreferences preNoticePermission = getSharedPreferences("nameNoticePermission", MODE_PRIVATE);
        // Set by the confirm button of NoticePermissionActivity, so once confirmed the notice is
        // skipped on later launches.
        boolean isNoticePermission = preNoticePermission.getBoolean("keyNoticePermission", false);
        if(isNoticePermission) {
            requestOverlayPermission();
        } else {
            Intent intent = new Intent(this, NoticePermissionActivity.class);
            startActivityForResult(intent, 10001);
        }
    }

    public void requestOverlayPermission() {
        // When the app can already draw overlays, the settings screen is skipped and runtime
        // permissions are requested at once.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 5469);
        } else {
            requestRuntimePermissions();
        }
    }

    public void requestRuntimePermissions() {
        int sdkVersion = Build.VERSION.SDK_INT;
        String[] permissions;

        // SDK 버전에 따라 필요한 권한 설정
        if (sdkVersion >= 33) {
            // From SDK 33, READ_MEDIA_IMAGES replaces external storage write access and
            // POST_NOTIFICATIONS is also requested at runtime.
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_NUMBERS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        } else if (sdkVersion > 29) { // SDK 30~32
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_NUMBERS,
                    Manifest.permission.CAMERA
            };
        } else { // SDK 29 이하
            // SDK 29 and below request READ_PHONE_STATE where newer levels request
            // READ_PHONE_NUMBERS.
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA
            };
        }

        PermissionRequestBuilder request = new PermissionRequestBuilder();
        request.permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Finishing after starting Main keeps this screen out of the back stack.
                Intent intent = new Intent(PermissionActivity.this, Main.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(getApplicationContext(), getString(R.string.permission_not_agree), Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        request.deniedMessage = getString(R.string.ted_permission_denied_message);
        request.settingButtonText = getString(R.string.ted_permission_go_to_setting_button_text);
        request.permissions = permissions;
        // check is called only after the listener, messages and permissions are set, since the
        // request is made with them.
        request.check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10001) {
            // Any result other than RESULT_OK, such as leaving the notice screen with back, ends
            // this activity.
            if(resultCode == RESULT_OK) requestOverlayPermission();
            else finish();
        }
        else if (requestCode == 5469) {
            // Runtime permissions are requested on return from the overlay settings whatever the
            // user chose there.
            requestRuntimePermissions();
        }
    }
}
