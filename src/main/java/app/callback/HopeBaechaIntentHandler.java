package app.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.flags.ActionReceiver;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.model.HopeRecvItem;
import pririmex.korea.model.LocationItem;
import pririmex.split.quick.R;

import java.util.ArrayList;

public final class HopeBaechaIntentHandler implements ActionReceiver.Callback {

    public final HopeBaechaActivity activity;

    public HopeBaechaIntentHandler(HopeBaechaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(Intent intent) {
        // Only intents whose action equals the activity's actionName are handled; every other
        // broadcast returns here without being parsed.
        if (!intent.getAction().equals(activity.actionName)) {
            return;
        }
        // The command field selects the branch below; any command not listed falls through the
        // switch and does nothing.
        ResponsePacket rp = intent.getExtras().getParcelable("DATA");

        switch (rp.command) {
            case 273: {
                // 희망 배차 목록
                int showCount = 0;

                String[] items = rp.data.split("\u0019");

                try {
                    for (int i = 0; i < items.length; i++) {
                        // Fields 0 to 15 are read by position. A record with fewer than 16 fields
                        // throws, and the catch below stops parsing all remaining records.
                        String[] fields = items[i].split("\u0018");
                        if (fields[0].trim().equals("")) {
                            continue;
                        }

                        HopeRecvItem item = new HopeRecvItem();
                        item.hopeSeq        = fields[0];
                        item.mCode          = fields[1];
                        item.ccCode         = fields[2];
                        item.orderDate      = fields[3];
                        item.riderUcode     = fields[4];
                        item.receiptDate    = fields[5];
                        item.sidoName       = fields[6];
                        item.gunguName      = fields[7];
                        item.dongName       = fields[8];
                        item.riName         = fields[9];
                        item.lon            = fields[10];
                        item.lat            = fields[11];
                        item.standByTime    = fields[12];
                        item.standByStat    = fields[13];
                        item.hopeAmt        = fields[14];
                        item.seqNo          = fields[15];
                        item.group = 1;

                        // 값이 존재하면 표시고 아니면 감춤 처리한다
                        if (item.standByStat.equals("10")) {
                            // Only entries with standByStat "10" fill the panel. If several match,
                            // each one overwrites recvItem and the three texts, so the last match
                            // in the data is shown.
                            activity.recvItem = new HopeRecvItem();
                            activity.recvItem = item;
                            activity.binding.selectedLocationText.setText(activity.recvItem.GetLocationName());
                            activity.binding.moneyText.setText(activity.recvItem.hopeAmt);
                            activity.binding.timeText.setText(activity.recvItem.standByTime);
                            showCount++;
                            activity.binding.hopeListLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception ignored) {
                }

                // hide top panel when no standby order was found
                if (showCount == 0) {
                    // showCount stays 0 when no record had status "10", including when parsing
                    // failed before any match, and in that case the panel is hidden.
                    activity.binding.hopeListLayout.setVisibility(View.GONE);
                }
                break;
            }

            case 274: {
                // 처리 결과
                String[] items = rp.data.split("\u0018");

                try {
                    // The list is requested again before the result toast, so the panel is
                    // refreshed whether the outcome was OK or not.
                    activity.requestHopeList();

                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View currentFocus = activity.getCurrentFocus();

                    // hideSoftInputFromWindow needs a view to take a window token from. When
                    // nothing has focus, a fresh View stands in so the call is not made on null.
                    View focusView = currentFocus;
                    if (focusView == null) {
                        focusView = new View(activity);
                    }
                    inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);

                    // The first field is "OK" on success. Otherwise the second field is shown as
                    // the message; if that field is missing, the index throws and no toast
                    // appears.
                    if (items[0].equals("OK")) {
                        Toast.makeText(activity, "정상 처리 되었습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, items[1], Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
                break;
            }

            case 275: {
                // 시도 요청
                String[] records = rp.data.split("\u0019");
                // The list bound to sidoSpinner is kept in dongItems. A blank LocationItem goes at
                // index 0, so spinner position n maps to record n-1.
                activity.dongItems = new ArrayList<>();
                activity.dongItems.add(new LocationItem());

                try {
                    for (int i = 0; i < records.length; i++) {
                        // In each record, field 0 is the name, field 3 the sido code, and fields 4
                        // and 5 are lat and lon; fields 1 and 2 are not read.
                        String[] parts = records[i].split("\u0018");
                        LocationItem item = new LocationItem();
                        item.locationName = parts[0]; // 시도명
                        item.sidoCode = parts[3]; // 시도코드
                        item.lat = parts[4]; // lat
                        item.lon = parts[5]; // lon
                        activity.dongItems.add(item);
                    }

                    activity.initGunguSpinner();
                    activity.initSidoSpinner();
                    activity.binding.sidoSpinner.attachDataSource(activity.dongItems);
                    // While restoring, the saved sido position is selected and copied into
                    // locationSelectItem. Position 0 ends the restore. Any other position requests
                    // the gungu list with command 276, and that reply continues the chain in the
                    // 276 branch.
                    if (activity.isSelecting) {
                        activity.binding.sidoSpinner.setSelectedIndex(activity.selectedItem.sidoPosition);
                        //있을 경우 다시 새로 선택한 시도를 기반으로 실행함
                        activity.locationSelectItem.sidoCode = activity.dongItems.get(activity.selectedItem.sidoPosition).sidoCode;
                        activity.locationSelectItem.sidoName = activity.dongItems.get(activity.selectedItem.sidoPosition).locationName;
                        activity.locationSelectItem.sidoLat = activity.dongItems.get(activity.selectedItem.sidoPosition).lat;
                        activity.locationSelectItem.sidoLon = activity.dongItems.get(activity.selectedItem.sidoPosition).lon;
                        if (activity.binding.sidoSpinner.getSelectedIndex() == 0) {
                            activity.isSelecting = false;
                        } else {
                            String code = activity.dongItems.get(activity.selectedItem.sidoPosition).sidoCode;
                            try {
                                RequestPacket requestPacket = new RequestPacket();
                                requestPacket.type = 101;
                                requestPacket.command = 276;
                                requestPacket.addField(code);
                                requestPacket.build();
                                activity.service.sendData(requestPacket, activity.actionName);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // The selection listener is set only after the list and any restored index are
                    // in place.
                    activity.binding.sidoSpinner.setOnSpinnerItemSelectedListener(new HopeBaechaSidoSelectListener(activity));
                } catch (Exception e) {
                    // Errors here, such as a saved position past the end of the list, are printed,
                    // and the spinner is left in whatever state was reached.
                    e.printStackTrace();
                }
                break;
            }

            case 276: {
                // 구군 요청
                String[] records = rp.data.split("\u0019");
                // gunguItems also starts with a blank entry. In each record, fields 0, 2 and 3 are
                // the name, sido code and gungu code, and fields 6 and 7 are lat and lon.
                activity.gunguItems = new ArrayList<>();
                activity.gunguItems.add(new LocationItem());

                try {
                    for (int j = 0; j < records.length; j++) {
                        String[] parts = records[j].split("\u0018");
                        LocationItem item = new LocationItem();
                        item.locationName = parts[0]; // 구군 명
                        item.sidoCode = parts[2]; // 시도 코드
                        item.gunguCode = parts[3]; // 구군 코드
                        item.lat = parts[6]; // lat
                        item.lon = parts[7]; // lon
                        activity.gunguItems.add(item);
                    }

                    activity.enableGunguSpinner();
                    activity.initSidoSpinner();
                    activity.binding.gunguSpinner.attachDataSource(activity.gunguItems);
                    // Gungu step of the restore: the saved gungu position is copied into
                    // locationSelectItem. Position 0 ends the restore; any other position requests
                    // the dong list with command 277.
                    if (activity.isSelecting) {
                        activity.binding.gunguSpinner.setSelectedIndex(activity.selectedItem.gunguPosition);

                        activity.locationSelectItem.gunguCode = activity.gunguItems.get(activity.selectedItem.gunguPosition).gunguCode;
                        activity.locationSelectItem.gunguName = activity.gunguItems.get(activity.selectedItem.gunguPosition).locationName;
                        activity.locationSelectItem.gunguLat = activity.gunguItems.get(activity.selectedItem.gunguPosition).lat;
                        activity.locationSelectItem.gunguLon = activity.gunguItems.get(activity.selectedItem.gunguPosition).lon;
                        if (activity.binding.gunguSpinner.getSelectedIndex() == 0) {
                            activity.isSelecting = false;
                        } else {
                            String code = activity.gunguItems.get(activity.selectedItem.gunguPosition).gunguCode;

                            try {
                                RequestPacket requestPacket = new RequestPacket();
                                requestPacket.type = 101;
                                requestPacket.command = 277;
                                requestPacket.addField(code);
                                requestPacket.build();
                                activity.service.sendData(requestPacket, activity.actionName);
                            }catch (Exception ignored){}

                        }
                    }
                    activity.binding.gunguSpinner.setOnSpinnerItemSelectedListener(new RegionGunguSelectListener(activity));
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 277: {
                // 동/면/읍 요청
                String[] records = rp.data.split("\u0019");
                // The dong-level entries are kept in sidoItems, after a blank first entry. Fields
                // 0 to 3 are the name, sido code, gungu code and dong code, and fields 6 and 7 are
                // lat and lon.
                activity.sidoItems = new ArrayList<>();
                activity.sidoItems.add(new LocationItem());

                try {
                    for (int j = 0; j < records.length; j++) {
                        String[] parts = records[j].split("\u0018");
                        LocationItem item = new LocationItem();
                        item.locationName = parts[0]; // 읍면동 명
                        item.sidoCode = parts[1]; // 시도 코드
                        item.gunguCode = parts[2]; // 구군 코드
                        item.dongCode = parts[3]; // 동 코드
                        item.lat = parts[6]; //lat
                        item.lon = parts[7]; //lon
                        activity.sidoItems.add(item);
                    }

                    activity.enableGunguSpinner();
                    // The dong spinner is recoloured and enabled here, once its data has arrived.
                    activity.binding.dongSpinner.setTextColor(activity.getResources().getColor(R.color.black));
                    activity.binding.dongSpinner.setArrowTintColor(activity.getResources().getColor(R.color.kor_colorPrimary));
                    activity.binding.dongSpinner.setEnabled(true);
                    activity.binding.dongSpinner.attachDataSource(activity.sidoItems);
                    // Last level of the restore: the saved dong position is copied and isSelecting
                    // is cleared before the index is set, so the chain ends here.
                    if (activity.isSelecting) {
                        activity.locationSelectItem.dongCode = activity.sidoItems.get(activity.selectedItem.dongPosition).dongCode;
                        activity.locationSelectItem.dongName = activity.sidoItems.get(activity.selectedItem.dongPosition).locationName;
                        activity.locationSelectItem.dongLat = activity.sidoItems.get(activity.selectedItem.dongPosition).lat;
                        activity.locationSelectItem.dongLon = activity.sidoItems.get(activity.selectedItem.dongPosition).lon;
                        activity.isSelecting = false;
                        activity.binding.dongSpinner.setSelectedIndex(activity.selectedItem.dongPosition);
                    }
                    activity.binding.dongSpinner.setOnSpinnerItemSelectedListener(new DongSelectListener(activity));
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
