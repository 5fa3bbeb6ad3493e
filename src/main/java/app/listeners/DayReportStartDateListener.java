/*
 * Opens a date picker preset to the activity's current start date, and the picked date is
 * delivered to the activity's startDateListener.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import pririmex.woori.activity.DayReportDepositHistoryActivity;

public final class DayReportStartDateListener implements View.OnClickListener {
    public final DayReportDepositHistoryActivity activity;

    public DayReportStartDateListener(DayReportDepositHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // DatePickerDialog expects a zero-based month, so startDate.month must already be
        // zero-based.
        new DatePickerDialog(activity, activity.startDateListener, activity.startDate.year,
                activity.startDate.month, activity.startDate.date).show();
    }
}
