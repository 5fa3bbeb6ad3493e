/*
 * Opens a date picker preset to the activity's stored start date. The picked date goes to the
 * activity's startDateListener, which updates the start date rather than this class.
 */
package app.callback;

import android.app.DatePickerDialog;
import android.view.View;

import pririmex.korea.activity.DayReportDepositHistoryActivity;
import pririmex.korea.model.DateSearchItem;

public final class StartDatePickerClickListener implements View.OnClickListener {
    public final DayReportDepositHistoryActivity activity;

    public StartDatePickerClickListener(DayReportDepositHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DateSearchItem searchItem = activity.startDate;
        // DatePickerDialog takes a zero-based month, so startDate.month must be stored zero-based.
        new DatePickerDialog(activity, activity.startDateListener, searchItem.year, searchItem.month, searchItem.date).show();
    }
}
