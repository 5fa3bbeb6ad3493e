/*
 * Launches the KimGiSa navigation app on a destination after a package lookup reports whether it
 * is installed. getInstance hands out one shared, lazily created object.
 */
package app.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Starts the KimGiSa navigation app on a destination. The install check keeps the context the
 * later start uses.
 */
public final class NaviLauncher {
    public static final String KIMGISA_PACKAGE = "com.locnall.KimGiSa";
    private static NaviLauncher instance;

    public Context context;

    public static synchronized NaviLauncher getInstance() {
        if (instance == null) {
            instance = new NaviLauncher();
        }
        return instance;
    }

    public boolean isKimGiSaInstalled(Context context) {
        // Prefers the application context, so the stored reference does not hold an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            context.getPackageManager().getPackageInfo(KIMGISA_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // x, y: destination longitude/latitude in 1/360000 degree.
    public void startNavigation(long x, long y) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("kimgisa://navigation?name=&coord_type=wgs84&pos_x=" + (x / 360000.0) + "&pos_y=" + (y / 360000.0)));
        intent.setPackage(KIMGISA_PACKAGE);
        // Needed because the stored context may be the application context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
