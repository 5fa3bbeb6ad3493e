/*
 * Register button of the HopeBaecha screen. It first checks that an area and an amount are given,
 * then asks for confirmation in an AlertDialog. On confirm it fills the activity's pendingSendItem
 * from locationSelectItem, or from hopeSendItem when no sido code is selected. It then sends a
 * type 101, command 274 RequestPacket through the activity's service under actionName. Last, it
 * saves the spinner positions and the amount as JSON under HOPE_BAECHA_SETTING, even when building
 * or sending threw.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;

import app.net2.RequestPacket;
import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.model.HopeBaechaSelectedItem;

public class HopeBaechaRegisterListener implements View.OnClickListener {

    private final HopeBaechaActivity activity;

    public HopeBaechaRegisterListener(HopeBaechaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blocks only when both are empty, so a dongName left in hopeSendItem is enough to pass
        // even with no dong selected now.
        if(activity.locationSelectItem.dongCode.equals("") && activity.hopeSendItem.dongName.equals(""))
        {
            Toast.makeText(activity, "지역을 선택해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only an empty string is rejected; text such as "0" or spaces passes on to the dialog.
        if(activity.binding.moneyEditText.getText().toString().equals(""))
        {
            activity.binding.moneyEditText.setFocusableInTouchMode(true);
            activity.binding.moneyEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            // With no focused view, a new detached View is given to showSoftInput so the call
            // never gets null.
            if(view == null)
            {
                view = new View(activity);
            }
            imm.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT);
            Toast.makeText(activity, "금액을 넣어주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle("희망 배차 등록")
                .setMessage("희망 배차 오더를 등록 하시겠습니까?").setCancelable(true)
                .setNegativeButton("취소",new HopeBaechaCancelListener())
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // jobGbn, hopeSeq and seqNo are fixed values for this request, not
                            // read from the screen.
                            activity.pendingSendItem.jobGbn = "I";
                            activity.pendingSendItem.hopeSeq = "0";
                            activity.pendingSendItem.sidoName = activity.locationSelectItem.sidoName;
                            activity.pendingSendItem.gunguName = activity.locationSelectItem.gunguName;
                            activity.pendingSendItem.dongName = activity.locationSelectItem.dongName;

                            // Coordinates come from the finest selected level: dong if dongCode is
                            // set, else gungu if gunguCode is set, else sido. For example, with
                            // only a sido picked, sidoLon and sidoLat are sent.
                            if (!activity.locationSelectItem.dongCode.equals("")) {
                                activity.pendingSendItem.lon = activity.locationSelectItem.dongLon;
                                activity.pendingSendItem.lat = activity.locationSelectItem.dongLat;
                            } else {
                                if (activity.locationSelectItem.gunguCode.equals("")) {
                                    activity.pendingSendItem.lon = activity.locationSelectItem.sidoLon;
                                    activity.pendingSendItem.lat = activity.locationSelectItem.sidoLat;
                                } else {
                                    activity.pendingSendItem.lon = activity.locationSelectItem.gunguLon;
                                    activity.pendingSendItem.lat = activity.locationSelectItem.gunguLat;
                                }
                            }

                            // With no sido code, names and coordinates are all replaced by
                            // hopeSendItem's, overriding everything set above.
                            if (activity.locationSelectItem.sidoCode.equals("")) {
                                activity.pendingSendItem.sidoName = activity.hopeSendItem.sidoName;
                                activity.pendingSendItem.gunguName = activity.hopeSendItem.gunguName;
                                activity.pendingSendItem.dongName = activity.hopeSendItem.dongName;
                                activity.pendingSendItem.lon = activity.hopeSendItem.lon;
                                activity.pendingSendItem.lat = activity.hopeSendItem.lat;
                            }
                            // A name equal to "선택" is sent as an empty string instead of that
                            // text; each level is checked separately.
                            if (activity.pendingSendItem.sidoName.equals("선택")) {
                                activity.pendingSendItem.sidoName = "";
                            }
                            if (activity.pendingSendItem.gunguName.equals("선택")) {
                                activity.pendingSendItem.gunguName = "";
                            }
                            if (activity.pendingSendItem.dongName.equals("선택")) {
                                activity.pendingSendItem.dongName = "";
                            }

                            // The cast assumes the spinner holds Strings; any exception from here
                            // on skips the send but is caught below.
                            activity.pendingSendItem.standByTime = ((String) activity.binding.timeSpinner.getSelectedItem()).replaceAll("[^0-9]", ""); /// 선택된 대기시간의 숫자만 저장
                            activity.pendingSendItem.hopeAmt = activity.binding.moneyEditText.getText().toString();
                            activity.pendingSendItem.seqNo = "0";

                            // The ten fields are added in the order the packet carries them, and
                            // build() runs only after the last one.
                            RequestPacket Packet = new RequestPacket();
                            Packet.type = 101;
                            Packet.command = 274;
                            Packet.addField(activity.pendingSendItem.jobGbn);
                            Packet.addField(activity.pendingSendItem.hopeSeq);
                            Packet.addField(activity.pendingSendItem.sidoName);
                            Packet.addField(activity.pendingSendItem.gunguName);
                            Packet.addField(activity.pendingSendItem.dongName);
                            Packet.addField(activity.pendingSendItem.lon);
                            Packet.addField(activity.pendingSendItem.lat);
                            Packet.addField(activity.pendingSendItem.standByTime);
                            Packet.addField(activity.pendingSendItem.hopeAmt);
                            Packet.addField(activity.pendingSendItem.seqNo);
                            Packet.build();

                            activity.service.sendData(Packet, activity.actionName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The spinner indexes and the raw amount text are stored whether or not
                        // the send succeeded.
                        HopeBaechaSelectedItem hopeBaechaSelectedItem = new HopeBaechaSelectedItem();
                        hopeBaechaSelectedItem.sidoPosition = activity.binding.sidoSpinner.getSelectedIndex();
                        hopeBaechaSelectedItem.gunguPosition = activity.binding.gunguSpinner.getSelectedIndex();
                        hopeBaechaSelectedItem.dongPosition = activity.binding.dongSpinner.getSelectedIndex();
                        hopeBaechaSelectedItem.timePosition = activity.binding.timeSpinner.getSelectedItemPosition();
                        hopeBaechaSelectedItem.money = activity.binding.moneyEditText.getText().toString();
                        activity.preferences.editor.putString("HOPE_BAECHA_SETTING", new Gson().toJson(hopeBaechaSelectedItem));
                        activity.preferences.editor.apply();
                    }
                }).create().show();
    }
}
