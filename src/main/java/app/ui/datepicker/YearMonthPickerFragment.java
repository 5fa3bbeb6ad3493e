/*
 * Shows a dialog with year and month number pickers, initialised from the current date, and
 * reports the chosen pair to dateSetListener when OK is pressed. onCreateDialog inflates the bound
 * layout and wires both buttons to onClick. dateSetListener must be assigned before OK is pressed.
 */
package app.ui.datepicker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.databinding.YearMonthPickerBinding;

import pririmex.split.quick.R;

import java.util.Calendar;

public class YearMonthPickerFragment extends DialogFragment implements View.OnClickListener {
	public Calendar calendar;

	public DatePickerDialog.OnDateSetListener dateSetListener;

	public YearMonthPickerBinding binding;

	public YearMonthPickerFragment() {
		calendar = Calendar.getInstance();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		binding = (YearMonthPickerBinding) DataBindingUtil.inflate(inflater, R.layout.q_dialog_year_month_picker, null, false, null);

		binding.yearPicker.setMinValue(1996);
		binding.yearPicker.setMaxValue(2061);
		binding.yearPicker.setValue(calendar.get(Calendar.YEAR));

		binding.monthPicker.setMinValue(1);
		binding.monthPicker.setMaxValue(12);
		// Calendar.MONTH counts from 0, so January (0) shows as 1 and December (11) as 12.
		binding.monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

		binding.okButton.setOnClickListener(this);
		binding.cancelButton.setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(binding.getRoot());

		return builder.create();
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.cancel_button) {
			getDialog().dismiss();
		} else if (view.getId() == R.id.ok_button) {
			int year = binding.yearPicker.getValue();
			int month = binding.monthPicker.getValue();
			// The month passed on is 1-based as shown, unlike DatePickerDialog's 0-based month, so
			// picking March sends 3. The day is always 0 and no DatePicker view is given.
			dateSetListener.onDateSet(null, year, month, 0);
			getDialog().dismiss();
		}
	}
}
