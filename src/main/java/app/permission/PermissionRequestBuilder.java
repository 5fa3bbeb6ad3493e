package app.permission;

import android.content.Context;
import android.content.Intent;

import androidx.activity.k_2;

import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.ArrayDeque;

import permissions.PermissionBuilder;
import permissions.PermissionListener;
import permissions.PermissionPreferences;

public final class PermissionRequestBuilder extends PermissionBuilder<PermissionRequestBuilder> {
   /**
    * Requires a listener and permissions; if either is missing it throws IllegalArgumentException,
    * checking the listener first.
    */
   public final void start() {
      if (this.listener != null) {
         if (k_2.D(this.permissions)) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
         } else {
            Intent intent = new Intent(this.context, TedPermissionActivity.class);
            intent.putExtra("permissions", this.permissions);
            intent.putExtra("rationale_title", (CharSequence)null);
            intent.putExtra("rationale_message", (CharSequence)null);
            intent.putExtra("deny_title", (CharSequence)null);
            intent.putExtra("deny_message", this.denyMessage);
            intent.putExtra("package_name", this.context.getPackageName());
            intent.putExtra("setting_button", this.hasSettingButton);
            intent.putExtra("denied_dialog_close_text", (CharSequence)this.deniedCloseButtonText);
            intent.putExtra("rationale_confirm_text", (CharSequence)this.rationaleConfirmText);
            intent.putExtra("setting_button_text", this.settingButtonText);
            intent.putExtra("screen_orientation", this.requestedOrientation);
            // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_NO_USER_ACTION
            intent.addFlags(268435456);
            intent.addFlags(262144);
            Context requestContext = this.context;
            PermissionListener permissionListener = this.listener;
            // The shared static deque is created on first use, and the listener is pushed onto it
            // before the activity starts.
            if (TedPermissionActivity.J == null) {
               TedPermissionActivity.J = new ArrayDeque<>();
            }

            TedPermissionActivity.J.push(permissionListener);
            requestContext.startActivity(intent);

            // After the launch, each requested permission is stored as no longer a first request,
            // through PermissionPreferences.context rather than this.context. apply() writes
            // asynchronously.
            String[] requestedPermissions = this.permissions;
            Context appContext = PermissionPreferences.context;
            for (String permission : requestedPermissions) {
               PermissionPreferences.context.getSharedPreferences("PREFS_NAME_PERMISSION", 0).edit().putBoolean("IS_FIRST_REQUEST_" + permission, false).apply();
            }

         }
      } else {
         throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
      }
   }
}
