/*
 * Dismisses the dialog, then opens the Google Play web page for an app package chosen by the
 * device manufacturer.
 */
package ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import pririmex.split.quick.Main;

public final class StoreOpenClickListener
    implements DialogInterface.OnClickListener
{
    public final Main activity;

    public StoreOpenClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        String packageName;
        // Manufacturer names are compared ignoring case; any maker other than these three gets the
        // generic package.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            packageName = "com.midassoft.ezmobilesamsung1";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("lge")) {
            packageName = "com.midassoft.ezmobilelg";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
            packageName = "com.midassoft.ezmobilesony";
        } else {
            packageName = "com.midassoft.ezmobileandroid";
        }

        Intent intent = new Intent("android.intent.action.VIEW")
            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
