/*
 * Save button handler for the HopeBaechaActivity form: it requires a region and an amount, asks
 * for confirmation, then builds a type-101, command-274 RequestPacket from the chosen region,
 * coordinates, standby time and amount and sends it through the activity's service. The spinner
 * positions and amount are then stored as JSON under HOPE_BAECHA_SETTING, even if the send threw.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;

import app.global.PreferenceStore;
import app.net2.RequestPacket;
import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.woori.model.HopeBaechaSelectedItem;

public final class HopeSaveClickListener implements View.OnClickListener {
	public final HopeBaechaActivity activity;

	public HopeSaveClickListener(HopeBaechaActivity activity) { this.activity = activity; }

	@Override public final void onClick(final View v) {
		// A region counts as chosen when either locationSelect has a dong code or sendItem already
		// holds a dong name from the location lookup; only both empty blocks saving.
		if (activity.locationSelect.dongCode.equals("") && activity.sendItem.dongName.equals("")) {
			Toast.makeText(activity, "지역을 선택해 주세요.", Toast.LENGTH_SHORT).show();
		} else if (activity.binding.memoEditText.getText().toString().equals("")) {
			// With no amount, the field is made focusable, focused, and the soft keyboard is
			// requested before the toast appears.
			activity.binding.memoEditText.setFocusableInTouchMode(true);
			activity.binding.memoEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = activity.getCurrentFocus();
			// getCurrentFocus may return null, so a new unattached View is passed to showSoftInput
			// instead.
			view = view == null ? new View(activity) : view;
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			Toast.makeText(activity, "금액을 넣어주세요.", Toast.LENGTH_SHORT).show();
		} else {
			new AlertDialog.Builder(activity).setTitle("희망 배차 등록").setMessage("희망 배차 오더를 등록 하시겠습니까?")
					.setCancelable(true).setNegativeButton("취소", new CancelClickListener())
					.setPositiveButton("확인", new DialogInterface.OnClickListener() { @Override public final void onClick(final DialogInterface dialog, final int which) {
						try {
							// Job "I" with hopeSeq and seqNo "0" is sent for every new
							// registration from this button.
							activity.sendData.jobGbn = "I";
							activity.sendData.hopeSeq = "0";
							activity.sendData.sidoName = activity.locationSelect.sidoName;
							activity.sendData.gunguName = activity.locationSelect.gunguName;
							activity.sendData.dongName = activity.locationSelect.dongName;
							// Coordinates come from the finest level that has a code: dong, else
							// sido when gungu is empty, else gungu; e.g. sido and gungu chosen
							// with no dong sends gunguLon and gunguLat.
							if(!activity.locationSelect.dongCode.equals("")) {
								activity.sendData.lon = activity.locationSelect.dongLon;
								activity.sendData.lat = activity.locationSelect.dongLat;
							} else {
								if(activity.locationSelect.gunguCode.equals("")) {
									activity.sendData.lon = activity.locationSelect.sidoLon;
									activity.sendData.lat = activity.locationSelect.sidoLat;
								} else {
									activity.sendData.lon = activity.locationSelect.gunguLon;
									activity.sendData.lat = activity.locationSelect.gunguLat;
								}
							}
							// With no sido code in locationSelect, all three names and both
							// coordinates are replaced by sendItem's values, overriding everything
							// set above.
							if(activity.locationSelect.sidoCode.equals("")) {
								activity.sendData.sidoName = activity.sendItem.sidoName;
								activity.sendData.gunguName = activity.sendItem.gunguName;
								activity.sendData.dongName = activity.sendItem.dongName;
								activity.sendData.lon = activity.sendItem.lon;
								activity.sendData.lat = activity.sendItem.lat;
							}
							// The placeholder label "선택" is sent as an empty string, checked
							// separately for each of the three levels.
							if(activity.sendData.sidoName.equals("선택")) {
								activity.sendData.sidoName = "";
							}
							if(activity.sendData.gunguName.equals("선택")) {
								activity.sendData.gunguName = "";
							}
							if(activity.sendData.dongName.equals("선택")) {
								activity.sendData.dongName = "";
							}
							// Only the digits of the selected spinner label are kept, e.g. a label
							// like "10 min" becomes "10"; a non-String item throws and is caught
							// below.
							activity.sendData.standByTime = ((String) activity.binding.typeSpinner.getSelectedItem()).replaceAll("[^0-9]", "");
							activity.sendData.hopeAmt = activity.binding.memoEditText.getText().toString();
							activity.sendData.seqNo = "0";
							// Ten fields are added in this fixed order before build: job, hopeSeq,
							// three region names, lon, lat, standby time, amount, seqNo.
							RequestPacket req = new RequestPacket();
							req.type = 101;
							req.command = 274;
							req.addField(activity.sendData.jobGbn);
							req.addField(activity.sendData.hopeSeq);
							req.addField(activity.sendData.sidoName);
							req.addField(activity.sendData.gunguName);
							req.addField(activity.sendData.dongName);
							req.addField(activity.sendData.lon);
							req.addField(activity.sendData.lat);
							req.addField(activity.sendData.standByTime);
							req.addField(activity.sendData.hopeAmt);
							req.addField(activity.sendData.seqNo);
							req.build();
							activity.service.sendData(req, activity.logTag);
						} catch (Exception e) { e.printStackTrace(); }
						// The stored item maps daySpinner, monthSpinner and yearSpinner indices to
						// the sido, gungu and dong positions, plus the type spinner position and
						// amount text.
						HopeBaechaSelectedItem input = new HopeBaechaSelectedItem();
						input.sidoPosition = activity.binding.daySpinner.getSelectedIndex();
						input.gunguPosition = activity.binding.monthSpinner.getSelectedIndex();
						input.dongPosition = activity.binding.yearSpinner.getSelectedIndex();
						input.timePosition = activity.binding.typeSpinner.getSelectedItemPosition();
						input.money = activity.binding.memoEditText.getText().toString();
						PreferenceStore store = activity.controller;
						store.editor.putString("HOPE_BAECHA_SETTING", new Gson().toJson(input));
						// apply writes the preference in the background, so the click handler does
						// not block on disk.
						store.editor.apply();
					}}).create().show();
		}
	}
}
