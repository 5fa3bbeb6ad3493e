/*
 * Turns socket replies for the hope-baecha screen into UI state: each broadcast whose action
 * matches the activity's logTag is parsed and dispatched on its command number. Command 273 loads
 * the hope list and shows the waiting entry, 274 refreshes that list and toasts the outcome, and
 * 275, 276 and 277 fill the cascaded location spinners daySpinner, monthSpinner and yearSpinner.
 * These three cases share the activity's pending flag and selectedItem positions: while pending,
 * each level restores its saved index, copies the values into locationSelect and requests the next
 * level, until a zero index or the dong level clears pending. Every case writes straight into the
 * activity's public fields and binding views.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.global.ReceiverRegistrar;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.woori.model.HopeRecvItem;
import pririmex.woori.model.LocationItem;

import java.util.ArrayList;

/** Socket message receiver for the hope-baecha activity. */
public final class HopeBaechaMessageReceiver implements ReceiverRegistrar.OnIntentListener {
    public final HopeBaechaActivity activity;
    public HopeBaechaMessageReceiver(HopeBaechaActivity a) {
        activity = a;
    }

    @Override public void onIntent(Intent intent) {
        // Only broadcasts whose action equals the activity's logTag, the tag its requests pass to
        // sendData, are handled; all others are ignored.
        if (intent.getAction().equals(activity.logTag)) {
            ResponsePacket packet = activity.receiver.parseData(intent);
            switch (packet.command) {
                case 273: {
                    HopeBaechaActivity owner = activity;
                    String data = packet.data;
                    String[] res = data.split("\u0019");
                    // Counts the records shown as waiting; a count of zero at the end hides
                    // optionsLayout.
                    int dispatchCnt = 0;
                    try {
                        // Each record needs at least 16 fields; a shorter one throws into the
                        // catch, ending the loop with the earlier records already applied.
                        for (String s : res) {
                            String[] detail = s.split("\u0018");
                            // A blank first field marks an empty record, such as the one produced
                            // by empty data, and that record is skipped.
                            if (detail[0].trim().equals("")) continue;
                            HopeRecvItem item = new HopeRecvItem();
                            item.hopeSeq = detail[0];
                            item.mCode = detail[1];
                            item.ccCode = detail[2];
                            item.orderDate = detail[3];
                            item.riderUcode = detail[4];
                            item.receiptDate = detail[5];
                            item.sidoName = detail[6];
                            item.gunguName = detail[7];
                            item.dongName = detail[8];
                            item.riName = detail[9];
                            item.lon = detail[10];
                            item.lat = detail[11];
                            item.standByTime = detail[12];
                            item.standByStat = detail[13];
                            item.hopeAmt = detail[14];
                            item.seqNo = detail[15];
                            item.group = 2;
                            // Only status "10" updates the screen: that record becomes recvItem
                            // and its location, amount and standby time fill the labels. When
                            // several records have this status, the last one wins.
                            switch (item.standByStat) {
                                case "10":
                                    owner.recvItem = new HopeRecvItem();
                                    owner.recvItem = item;
                                    // set ui
                                    owner.binding.labelText5.setText(owner.recvItem.GetLocationName());
                                    owner.binding.labelText4.setText(owner.recvItem.hopeAmt);
                                    owner.binding.labelText6.setText(owner.recvItem.standByTime);
                                    dispatchCnt++;
                                    owner.binding.optionsLayout.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        } // for (String s : res)
                    } catch (Exception e) {
                        // msg base parse error
                    }
                    // This runs after the catch, so optionsLayout is hidden whenever no status-10
                    // record was applied, including when parsing failed on the very first record.
                    if (dispatchCnt == 0) owner.binding.optionsLayout.setVisibility(View.GONE);
                }
                break;
                case 274:
                {
                    HopeBaechaActivity owner = activity;
                    String data = packet.data;
                    String[] res = data.split("\u0018");
                    try {
                        // The list is re-requested and the keyboard hidden before the reply is
                        // read, so both happen even if the toast step throws.
                        owner.requestHopeList();
                        InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // hideSoftInputFromWindow needs a window token; with nothing focused, a
                        // new View is used instead, and since it is never attached its token is
                        // null.
                        View view = activity.getCurrentFocus();
                        if (view == null) {
                            view = new View(activity);
                        }
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        if (res[0].equals("OK")) {
                            Toast.makeText(owner, "정상 처리 되었습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(owner, res[1], Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // msg base parse error
                    }
                }
                break;

                case 275: //SIDO (시/도)
                {
                    HopeBaechaActivity owner = activity;
                    String data = packet.data;
                    String[] split = data.split("\u0019");
                    // The list always starts with a blank LocationItem at index 0, so server
                    // records occupy index 1 onward and a restored position of 0 means that blank
                    // entry.
                    owner.dongList = new ArrayList<>();
                    LocationItem v = new LocationItem();
                    owner.dongList.add(v);
                    try {
                        for (int i = 0; i < split.length; i++) {
                            String[] sp = split[i].split("\u0018");
                            // Sido records need at least 6 fields: name at 0, sido code at 3, lat
                            // at 4 and lon at 5.
                            v = new LocationItem();
                            v.locationName = sp[0];
                            v.sidoCode = sp[3];
                            v.lat = sp[4];
                            v.lon = sp[5];

                            owner.dongList.add(v);
                        }

                        // The lower-level spinners are reset before the new list is attached to
                        // daySpinner.
                        owner.resetGunguSpinner();
                        owner.resetSidoSpinner();
                        owner.binding.daySpinner.attachDataSource(owner.dongList);
                        // While pending, the saved sidoPosition is reselected and copied into
                        // locationSelect, then the gungu list is requested with command 276 unless
                        // the index is 0, which ends the restore. Example: sidoPosition 3 sends
                        // dongList.get(3).sidoCode, while a position past the end of the list
                        // throws into the catch and skips the listener below.
                        if (owner.pending) {
                            owner.binding.daySpinner.setSelectedIndex(owner.selectedItem.sidoPosition);
                            owner.locationSelect.sidoCode = owner.dongList.get(owner.selectedItem.sidoPosition).sidoCode;
                            owner.locationSelect.sidoName = owner.dongList.get(owner.selectedItem.sidoPosition).locationName;
                            owner.locationSelect.sidoLat = owner.dongList.get(owner.selectedItem.sidoPosition).lat;
                            owner.locationSelect.sidoLon = owner.dongList.get(owner.selectedItem.sidoPosition).lon;
                            if (owner.binding.daySpinner.getSelectedIndex() == 0) owner.pending = false;
                            else {
                                String sidoCode = owner.dongList.get(owner.selectedItem.sidoPosition).sidoCode;
                                try {
                                    RequestPacket req = new RequestPacket();
                                    req.type = 101;
                                    req.command = 276;
                                    req.addField(sidoCode);
                                    req.build();
                                    owner.service.sendData(req, owner.logTag);
                                } catch (Exception e2) {
                                    // msg send error
                                }
                            }
                        }
                        // The listener is attached only after the list and any restored index are
                        // set, so during a restore the explicit 276 request above moves the
                        // cascade on.
                        owner.binding.daySpinner.setOnSpinnerItemSelectedListener(new HopeBaechaSidoSpinnerListener(owner));


                    } catch (Exception e) {
                        // msg base parse error
                        e.printStackTrace();
                    }
                }
                break;
                case 276: //GUNGU (구/군)
                {
                    HopeBaechaActivity owner = activity;
                    String data = packet.data;
                    String[] split = data.split("\u0019");
                    // Same layout as the sido case: a blank entry at index 0, then one item per
                    // record.
                    owner.gunguList = new ArrayList<>();
                    LocationItem v = new LocationItem();
                    owner.gunguList.add(v);
                    try {
                        for (int i = 0; i < split.length; i++) {
                            // Gungu records need at least 8 fields: name at 0, sido code at 2,
                            // gungu code at 3, lat at 6 and lon at 7.
                            String[] sp = split[i].split("\u0018");
                            v = new LocationItem();
                            v.locationName = sp[0];
                            v.sidoCode = sp[2];
                            v.gunguCode = sp[3];
                            v.lat = sp[6];
                            v.lon = sp[7];
                            owner.gunguList.add(v);
                        }
                        owner.enableDongSpinner();
                        owner.resetSidoSpinner();
                        owner.binding.monthSpinner.attachDataSource(owner.gunguList);

                        // The restore continues one level down: the saved gunguPosition is
                        // reselected and copied, and unless it is 0 the dong list is requested
                        // with command 277.
                        if (owner.pending) {
                            owner.binding.monthSpinner.setSelectedIndex(owner.selectedItem.gunguPosition);
                            owner.locationSelect.gunguCode = owner.gunguList.get(owner.selectedItem.gunguPosition).gunguCode;
                            owner.locationSelect.gunguName = owner.gunguList.get(owner.selectedItem.gunguPosition).locationName;
                            owner.locationSelect.gunguLat = owner.gunguList.get(owner.selectedItem.gunguPosition).lat;
                            owner.locationSelect.gunguLon = owner.gunguList.get(owner.selectedItem.gunguPosition).lon;

                            if (owner.binding.monthSpinner.getSelectedIndex() == 0) owner.pending = false;
                            else {
                                String gunguCode = owner.gunguList.get(owner.selectedItem.gunguPosition).gunguCode;
                                try {
                                    RequestPacket req = new RequestPacket();
                                    req.type = 101;
                                    req.command = 277;
                                    req.addField(gunguCode);
                                    req.build();
                                    owner.service.sendData(req, owner.logTag);
                                } catch (Exception e2) {
                                    // msg send error
                                }
                            }
                        }
                        // HopeBaechaGunguSpinnerListener sends the same 277 request when the user
                        // later picks a gungu.
                        owner.binding.monthSpinner.setOnSpinnerItemSelectedListener(new HopeBaechaGunguSpinnerListener(owner));
                    } catch (Exception e) {
                        // msg base parse error
                        e.printStackTrace();
                    }
                }
                break;
                case 277: //DONG (동)
                {
                    HopeBaechaActivity owner = activity;
                    String data = packet.data;
                    String[] split = data.split("\u0019");
                    // Dong records fill sidoList, blank entry first; each record needs at least 8
                    // fields, with name at 0, sido at 1, gungu at 2, dong at 3, lat at 6 and lon
                    // at 7.
                    owner.sidoList = new ArrayList<>();
                    LocationItem v = new LocationItem();
                    owner.sidoList.add(v);
                    try {
                        for (int i = 0; i < split.length; i++) {
                            String[] sp = split[i].split("\u0018");
                            v = new LocationItem();
                            v.locationName = sp[0];
                            v.sidoCode = sp[1];
                            v.gunguCode = sp[2];
                            v.dongCode = sp[3];
                            v.lat = sp[6];
                            v.lon = sp[7];
                            owner.sidoList.add(v);
                        }
                        owner.enableDongSpinner();
                        // yearSpinner gets black text and a primary-colored arrow and is enabled
                        // before its list is attached.
                        owner.binding.yearSpinner.setTextColor(owner.getResources().getColor(R.color.black));
                        owner.binding.yearSpinner.setArrowTintColor(owner.getResources().getColor(R.color.colorPrimary));
                        owner.binding.yearSpinner.setEnabled(true);
                        owner.binding.yearSpinner.attachDataSource(owner.sidoList);

                        // The dong level is the last one restored: its values are copied and
                        // pending is cleared here whatever the position, ending the cascade that
                        // the sido case started.
                        if (owner.pending) {
                            owner.locationSelect.dongCode = owner.sidoList.get(owner.selectedItem.dongPosition).dongCode;
                            owner.locationSelect.dongName = owner.sidoList.get(owner.selectedItem.dongPosition).locationName;
                            owner.locationSelect.dongLat = owner.sidoList.get(owner.selectedItem.dongPosition).lat;
                            owner.locationSelect.dongLon = owner.sidoList.get(owner.selectedItem.dongPosition).lon;
                            owner.pending = false;
                            owner.binding.yearSpinner.setSelectedIndex(owner.selectedItem.dongPosition);
                        }
                        // LocationSpinnerListener handles later user picks on yearSpinner.
                        owner.binding.yearSpinner.setOnSpinnerItemSelectedListener(new LocationSpinnerListener(owner));
                    } catch (Exception e) {
                        // msg base parse error
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    // NOP
                    break;
            } // switch (packet.command)
        }
    }
}
