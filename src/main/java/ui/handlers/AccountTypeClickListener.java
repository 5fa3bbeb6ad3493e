/*
 * Maps the index of the chosen dialog item to a login group code and stores it in the shared
 * static DEFINE.loginGroup.
 */
package ui.handlers;

import android.content.DialogInterface;

import pririmex.korea.app.DEFINE;

public final class AccountTypeClickListener
    implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 sets the group to an empty string; any index above 3 leaves the previous value
        // unchanged.
        if (which == 0) {
            DEFINE.loginGroup = "";
        } else if (which == 1) {
            DEFINE.loginGroup = "AG";
        } else if (which == 2) {
            DEFINE.loginGroup = "BG";
        } else if (which == 3) {
            DEFINE.loginGroup = "CG";
        }
    }
}
