/*
 * Shows a dialog with year and month pickers set to the calendar field's year and month. Pressing
 * OK reports the choice to dateSetListener, and cancel only dismisses.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import pririmex.split.quick.R;

import java.util.Calendar;

import app.databinding2.YearMonthPickerBaseBinding;

public class YearMonthPickerFragment extends DialogFragment implements View.OnClickListener {
    public YearMonthPickerBaseBinding binding;

    public Calendar calendar = Calendar.getInstance();

    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * The listener gets a null view, the picked year, the month as 1–12 as shown on the picker,
     * and 0 as the day. dateSetListener must be set before OK is pressed.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.cancel_button) {
            getDialog().dismiss();
        } else if (view.getId() == R.id.ok_button) {
            int year = binding.yearPicker.getValue();
            int month = binding.monthPicker.getValue();

            dateSetListener.onDateSet(null, year, month, 0);
            getDialog().dismiss();
        }
    }

    /**
     * Years run from 1996 to 2061. The month picker is 1-based, hence MONTH + 1 from Calendar's
     * zero-based value. calendar is read only here, so later changes to it do not move the
     * pickers.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = (YearMonthPickerBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.kor_dialog_year_month_picker, null, false, null);

        binding.yearPicker.setMinValue(1996);
        binding.yearPicker.setMaxValue(2061);
        binding.yearPicker.setValue(calendar.get(Calendar.YEAR));

        binding.monthPicker.setMinValue(1);
        binding.monthPicker.setMaxValue(12);
        binding.monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

        binding.cancelButton.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(binding.getRoot());

        return builder.create();
    }
}
