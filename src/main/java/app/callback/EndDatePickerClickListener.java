/*
 * Opens a date picker preset to the activity's stored end date. The picked date goes to the
 * activity's endDateListener, which updates the end date rather than this class.
 */
package app.callback;

import android.app.DatePickerDialog;
import android.view.View;

import pririmex.korea.activity.DayReportDepositHistoryActivity;
import pririmex.korea.model.DateSearchItem;

public final class EndDatePickerClickListener implements View.OnClickListener {
    public final DayReportDepositHistoryActivity activity;

    public EndDatePickerClickListener(DayReportDepositHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DateSearchItem searchItem = activity.endDate;
        // DatePickerDialog takes a zero-based month, so endDate.month must be stored zero-based.
        new DatePickerDialog(activity, activity.endDateListener, searchItem.year, searchItem.month, searchItem.date).show();
    }
}
