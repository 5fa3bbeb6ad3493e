/*
 * Opens a date picker preset to the activity's current end date, and the picked date is delivered
 * to the activity's endDateListener.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import pririmex.woori.activity.DayReportDepositHistoryActivity;

public final class DayReportEndDateListener implements View.OnClickListener {
    public final DayReportDepositHistoryActivity activity;

    public DayReportEndDateListener(DayReportDepositHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // DatePickerDialog expects a zero-based month, so endDate.month must already be
        // zero-based.
        new DatePickerDialog(activity, activity.endDateListener, activity.endDate.year,
                activity.endDate.month, activity.endDate.date).show();
    }
}
