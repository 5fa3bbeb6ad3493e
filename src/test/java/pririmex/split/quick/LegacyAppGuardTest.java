/*
 * Installs a package named in Main's list of older apps, then presses run. Main shows a dialog
 * instead of starting the panes. The dialog's positive button opens PackageDeleteList, which lists
 * the one installed package. Clicking that row starts the system uninstall for it.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** S3: while an older app of the list is installed, Main refuses to run the panes and offers its removal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class LegacyAppGuardTest {
    @Test
    public void installedLegacyAppBlocksRunAndIsOfferedForRemoval() {
        PackageInfo legacy = new PackageInfo();
        legacy.packageName = "pririmex.ElbisQKor";
        // Setting only the package name is enough for the package manager to report the package as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(legacy);

        Main main = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get();
        main.findViewById(R.id.btnRun).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next activity is started from the dialog callback, which runs when the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageDeleteList.class.getName(), next.getComponent().getClassName());
        // No FIRST pane exists, which shows that the run was refused.
        assertEquals(null, main.getLocalActivityManager().getActivity("FIRST"));

        PackageDeleteList list = Robolectric.buildActivity(PackageDeleteList.class, next).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.DeleteList);
        // Only the installed legacy package is listed, so there is exactly one row.
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        // Clicking the row starts the uninstall with ACTION_DELETE and a package URI naming the
        // old app.
        Intent delete = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.fromParts("package", "pririmex.ElbisQKor", null), delete.getData());
    }
}
