package app.permission;

import android.content.Context;
import android.content.Intent;

import androidx.activity.AppUtils;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.R;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

/**
 * The project's copy of TedPermission's builder: set the fields, then check() starts the
 * library's TedPermissionActivity, which asks for the permissions and answers the listener.
 * The context is the one the library's TedPermissionProvider keeps.
 */
public final class PermissionRequestBuilder {
   public final Context context = TedPermissionProvider.context;
   public PermissionListener permissionListener;
   public String[] permissions;
   public CharSequence deniedMessage;
   public CharSequence settingButtonText;
   public boolean hasSettingButton = true;
   public CharSequence deniedCloseButtonText = context.getString(R.string.tedpermission_close);
   public CharSequence rationaleConfirmText = context.getString(R.string.tedpermission_confirm);
   public int requestedOrientation = -1;

   /**
    * Requires a listener and permissions; if either is missing it throws IllegalArgumentException,
    * checking the listener first.
    */
   public final void check() {
      if (this.permissionListener != null) {
         if (AppUtils.isEmptyValue(this.permissions)) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
         } else {
            Intent intent = new Intent(this.context, TedPermissionActivity.class);
            intent.putExtra("permissions", this.permissions);
            intent.putExtra("rationale_title", (CharSequence)null);
            intent.putExtra("rationale_message", (CharSequence)null);
            intent.putExtra("deny_title", (CharSequence)null);
            intent.putExtra("deny_message", this.deniedMessage);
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
            PermissionListener permissionListener = this.permissionListener;
            // The library pushes the listener onto its shared deque before the activity starts.
            TedPermissionActivity.startActivity(requestContext, intent, permissionListener);

            // After the launch, each requested permission is stored as no longer a first request,
            // through TedPermissionProvider.context. apply() writes asynchronously.
            String[] requestedPermissions = this.permissions;
            Context appContext = TedPermissionProvider.context;
            for (String permission : requestedPermissions) {
               appContext.getSharedPreferences("PREFS_NAME_PERMISSION", 0).edit().putBoolean("IS_FIRST_REQUEST_" + permission, false).apply();
            }

         }
      } else {
         throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
      }
   }
}
