/*
 * Handles the main settings dialog. Item 0 opens the activity's ratio spinner, and item 1 opens a
 * second dialog listing four account types, where AccountTypeClickListener stores the choice.
 * Other indexes do nothing.
 */
package ui.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import pririmex.split.quick.Main;
import pririmex.split.quick.R;

public final class SettingsClickListener
    implements DialogInterface.OnClickListener
{
    public final Main activity;

    public SettingsClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.ratioSpinner.performClick();
            return;
        } else if (which == 1) {
            // The labels must stay in the order AccountTypeClickListener checks: none, AG, BG and
            // CG for indexes 0 to 3.
            final String[] accountTypes = {
                activity.getString(R.string.login_setting_dialog_item_none),
                activity.getString(R.string.login_setting_dialog_item_ag),
                activity.getString(R.string.login_setting_dialog_item_bg),
                activity.getString(R.string.login_setting_dialog_item_cg),
            };

            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.main_setting_dialog_title))
                .setItems(accountTypes, new AccountTypeClickListener()).show();
            return;
        }
    }

}
