/*
 * Handles the callback URI that an external payment app opens after a card or cash-receipt
 * transaction. onCreate parses the query into `response`, checks a SHA-256 hash over selected
 * fields and fills the result screen. When the hash matches and resultCode is "0000", it binds the
 * socket service for the group named in merchantReserved2 and registers that group's receiver. The
 * service connection then sends a command-296 packet through sendPosRequest, and broadcast replies
 * either show the completion layout, show a failure dialog, or trigger a command-110 packet from
 * sendCompleteRequest. groupType, response and the service fields are state shared by all of these
 * steps.
 */
package pririmex.split.quick;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import app.listeners.BaseActivity;
import app.dialog.MessageDialog;
import app.flags.AppGlobals;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import androidx.activity.AppUtils;
import androidx.databinding.DataBindingUtil;

import pririmex.korea.activity.MainActivity;
import pririmex.korea.service.SocketService;
import pririmex.woori.model.AppPosResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

import databinding.NiceAppPosResultBinding;

public class NiceAppPosQuickResultActivity extends BaseActivity {
    public NiceAppPosResultBinding binding;

    /**
     * Used both as the "no back press yet" marker for lastBackPressTime and as index 0 or the
     * empty-length bound in the receivers.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Time in milliseconds of the back press that armed the exit; 0 means no press has been
     * recorded yet.
     */
    public long lastBackPressTime = DEFAULT_VALUE;

    /**
     * Taken from the first "_" segment of merchantReserved2. Only "Group1" and "Group2" select a
     * service, receiver and MainActivity; any other value makes the send methods do nothing and
     * leaves nothing bound.
     */
    public String groupType;
    public AppPosResponse  response = new AppPosResponse();

    public Group1Receiver group1Receiver;
    public Group2Receiver group2Receiver;
    public SocketService  koreaService;
    public pririmex.woori.service.SocketService wooriService;

    /**
     * Set from bindService's return value in onCreate and again in onServiceConnected. onDestroy
     * unbinds only while the flag is true, then clears it.
     */
    public boolean koreaBound = false;
    public boolean wooriBound = false;

    /** START ::: Service Connection */
    public final ServiceConnection koreaConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The POS request goes out as soon as the binder arrives. This works because
            // bindService is called in onCreate only after `response` and groupType have been
            // parsed.
            SocketService.LocalBinder binder = (SocketService.LocalBinder)service;
            koreaService = binder.getService();
            koreaBound   = true;

            sendPosRequest(NiceAppPosQuickResultActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // After a disconnect the reference is null, so a later send throws
            // NullPointerException; the send methods catch and print that exception.
            koreaService = null;
            koreaBound   = false;
        }
    };

    public final ServiceConnection wooriConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Mirrors koreaConnection for the Group2 service class. sendPosRequest then picks the
            // Group2 branch because it reads groupType.
            pririmex.woori.service.SocketService.LocalBinder binder = (pririmex.woori.service.SocketService.LocalBinder)service;
            wooriService = binder.getService();
            wooriBound   = true;

            sendPosRequest(NiceAppPosQuickResultActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            wooriService = null;
            wooriBound   = false;
        }
    };
    /** END ::: Service Connection */

    public final class Group1Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the filter registered in onCreate and the tag passed to DataSend for Group1
            // packets.
            if (intent.getAction().equals("NICE_QUICK_1")) {
                // The reply is read from the "DATA" extra; when that extra is absent the broadcast
                // is ignored.
                ResponsePacket packet = intent.getExtras().getParcelable("DATA");
                if (packet != null) {
                    if (packet.command == 296) { // 카드 결제.
                        if (packet.type == 105) { // Card After Fail.
                            String[] dataArr = packet.data.split("\u0018");

                            MessageDialog dialog = new MessageDialog(NiceAppPosQuickResultActivity.this);
                            dialog.message = dataArr[DEFAULT_VALUE];
                            dialog.negativeEnabled = false;
                            dialog.cancelable = false;
                            dialog.show();
                        } else { // Card After Success.
                            Log.i("QuickNiceCard", "responseQuickNiceCardAfterGroup1 ------ Card After Success.");

                            // Showing requestCompleteLayout is the end state of every successful
                            // branch; the ok_layout click then returns to Main.
                            binding.requestCompleteLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (packet.command == 298) {
                        String[] dataArr = packet.data.split("\u0019\0", -1);

                        if (dataArr.length > DEFAULT_VALUE) {
                            String[] checkRequestOrReceipt;
                            checkRequestOrReceipt = dataArr[DEFAULT_VALUE].split("\u0018");

                            if (checkRequestOrReceipt.length > DEFAULT_VALUE) {
                                if (checkRequestOrReceipt[0].equals("30")) {
                                    binding.requestCompleteLayout.setVisibility(View.VISIBLE);
                                } else {
                                    sendCompleteRequest();
                                }
                            }
                        }
                    } else if (packet.command == 110) { // 거래완료.
                        // Handles the reply to sendCompleteRequest, with the same dialog-or-layout
                        // outcome as the command-296 branch.
                        if (packet.type == 105) { // Complete Fail.
                            String[] dataArr = packet.data.split("\u0018");

                            MessageDialog dialog = new MessageDialog(NiceAppPosQuickResultActivity.this);
                            dialog.message = dataArr[DEFAULT_VALUE];
                            dialog.negativeEnabled = false;
                            dialog.cancelable = false;
                            dialog.show();
                        } else { // Complete Success.
                            Log.i("LogiallCardLog", "responseCompleteGroup1 ------ Complete Success.");

                            binding.requestCompleteLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same handling as Group1Receiver, keyed on NICE_QUICK_2 and registered only for Group2. Any
     * completion request it sends goes through the Group2 service, because sendCompleteRequest
     * reads groupType.
     */
    public final class Group2Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NICE_QUICK_2")) {
                ResponsePacket packet = intent.getExtras().getParcelable("DATA");
                if (packet != null) {
                    if (packet.command == 296) { // 카드 결제.
                        if (packet.type == 105) { // Card After Fail.
                            String[] dataArr = packet.data.split("\u0018");

                            MessageDialog dialog = new MessageDialog(NiceAppPosQuickResultActivity.this);
                            dialog.message = dataArr[DEFAULT_VALUE];
                            dialog.negativeEnabled = false;
                            dialog.cancelable = false;
                            dialog.show();
                        } else { // Card After Success.
                            Log.i("QuickNiceCard", "responseQuickNiceCardAfterGroup2 ------ Card After Success.");

                            binding.requestCompleteLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (packet.command == 298) {
                        String[] dataArr = packet.data.split("\u0019\0", -1);

                        if (dataArr.length > DEFAULT_VALUE) {
                            String[] checkRequestOrReceipt;
                            checkRequestOrReceipt = dataArr[DEFAULT_VALUE].split("\u0018");

                            if (checkRequestOrReceipt.length > DEFAULT_VALUE) {
                                if (checkRequestOrReceipt[0].equals("30")) {
                                    binding.requestCompleteLayout.setVisibility(View.VISIBLE);
                                } else {
                                    sendCompleteRequest();
                                }
                            }
                        }
                    } else if (packet.command == 110) { // 거래완료.
                        if (packet.type == 105) { // Complete Fail.
                            String[] dataArr = packet.data.split("\u0018");

                            MessageDialog dialog = new MessageDialog(NiceAppPosQuickResultActivity.this);
                            dialog.message = dataArr[DEFAULT_VALUE];
                            dialog.negativeEnabled = false;
                            dialog.cancelable = false;
                            dialog.show();
                        } else { // Complete Success.
                            Log.i("LogiallCardLog", "responseCompleteGroup2 ------ Complete Success.");

                            binding.requestCompleteLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is created before any receiver is registered, since every receiver branch
        // writes to it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nice_apppos_result);
        binding.setClickListener(clickListener);

        Intent intent = getIntent();
        // With no intent or no URI data, the screen stays unfilled and nothing is bound or
        // registered.
        if (null != intent) {
            Uri uri = intent.getData();

            if (null != uri) {
                Log.i("NiceAppPosQuickResult", "NICE APPPOS Response: " + uri.toString());

                // START ::: ID 파싱.
                String reservedIdString = uri.getQueryParameter("merchantReserved2");
                // merchantReserved2 must be present and hold at least five "_" segments: group,
                // vanCode, ccCode, mCode and an order number. For example, "Group1_A_B_C_9" gives
                // groupType "Group1" and mCode "C". Fewer segments throw
                // ArrayIndexOutOfBoundsException, and nothing here catches it.
                String[] splitId = reservedIdString.split("_");

                groupType = splitId[0];

                response.vanCode = splitId[1];
                response.ccCode = splitId[2];
                response.mCode = splitId[3];
                String reservedOrderNumber = splitId[4];

                response.tradeType = uri.getQueryParameter("gubun");
                response.oid = uri.getQueryParameter("oid");
                response.resultCode = uri.getQueryParameter("resultCode");

                response.approvalNumber = uri.getQueryParameter("appNo");
                response.approvalPrice = uri.getQueryParameter("appPrice");

                String appDt = uri.getQueryParameter("appDt");

                if (null != appDt) {
                    // The response carries a two-digit year; prefix the current century.
                    String currentYear = AppUtils.formatTimestamp("yyyy").substring(0, 2);

                    // Only approvalDate gets the prefixed value; the hash below is computed over
                    // the raw appDt parameter.
                    appDt = currentYear + appDt;

                    response.approvalDate = appDt;
                }

                response.cancelDate = uri.getQueryParameter("cancelDt");
                response.cardNumber = uri.getQueryParameter("cardNo");
                response.issuerCode = uri.getQueryParameter("issuerCd");
                response.acquirerCode = uri.getQueryParameter("acquirerCd");
                response.hash = uri.getQueryParameter("hash");

                // merchantReserved1 must be present. Every "APP" is removed, and the text before
                // the first "_" becomes orderNumber, so "APP123_x" gives "123". A remainder made
                // only of underscores splits to an empty array, which leaves orderNumber unset.
                response.merchantReserved1 = uri.getQueryParameter("merchantReserved1").replace("APP", "");

                String[] orderNumberArr = response.merchantReserved1.split("_");
                if (orderNumberArr.length > 0) {
                    response.orderNumber = orderNumberArr[0];
                }

                response.merchantReserved2 = uri.getQueryParameter("merchantReserved2");
                response.approvalCatId = uri.getQueryParameter("appCatid");
                response.tranNumber = uri.getQueryParameter("trNo");
                // END ::: ID 파싱.

                // START ::: 해쉬 검증.
                String dataBeforeHash = response.tradeType + response.resultCode + response.approvalNumber + response.approvalPrice + uri.getQueryParameter("appDt");

                // The hash input concatenates tradeType, resultCode, appNo, appPrice and the raw
                // appDt with no separators; a missing parameter is appended as the text "null".
                String afterHash = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");

                    // getBytes uses the platform default charset.
                    digest.update(dataBeforeHash.getBytes());

                    byte byteData[] = digest.digest();
                    StringBuilder sb = new StringBuilder();
                    for (byte byteDatum : byteData) {
                        // Adding 0x100 forces three hex digits and substring(1) keeps the last
                        // two. So byte 0x0A becomes 0x10A, then "10a", then "0a", and every byte
                        // yields exactly two lowercase digits.
                        sb.append( Integer.toString((byteDatum & 0xff) + 0x100, 16).substring(1) );
                    }

                    afterHash = sb.toString();

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                // The comparison is exact and case-sensitive, so a hash sent in uppercase hex
                // fails. afterHash stays null only when SHA-256 is unavailable.
                boolean hashMatched = afterHash != null && afterHash.equals(response.hash);

                if (hashMatched) {
                    Log.i("NiceAppPosQuickResult", "Success to hash check...");

                    // The display fields are filled whenever the hash matches, whatever the
                    // resultCode is.
                    setResultData();
                } else {
                    Log.i("NiceAppPosQuickResult", "Fail to hash check... Reason: " + response.resultCode);
                }
                // END ::: 해쉬 검증.

                // START ::: 리시버 설정.
                if (hashMatched && "0000".equals(response.resultCode)) {
                    String tradeType = response.tradeType;
                    String resultCode = response.resultCode;

                    // Trade types other than the five listed leave the title as the layout defines
                    // it.
                    if (tradeType.equals("0101")) { // 승인.
                        if (resultCode.equals("0000"))
                            binding.titleTextView.setText(R.string.app_pos_result_approval_success);
                        else {
                            binding.titleTextView.setText(R.string.app_pos_result_approval_fail);

                            if (resultCode.equals("9999"))
                                binding.approvalNumberTextView.setText(getString(R.string.app_pos_result_apppos_fail));
                        }
                    } else if (tradeType.equals("0401")) { // 취소.
                        if (resultCode.equals("0000"))
                            binding.titleTextView.setText(R.string.app_pos_result_cancel_success);
                        else
                            binding.titleTextView.setText(R.string.app_pos_result_cancel_fail);
                    } else if (tradeType.equals("0701")) {
                        if (resultCode.equals("0000"))
                            binding.titleTextView.setText(R.string.app_pos_result_approval_success);
                        else
                            binding.titleTextView.setText(R.string.app_pos_result_approval_fail);
                    } else if (tradeType.equals("0201")) { // CashReceipt 승인.
                        binding.titleTextView.setText(getString(R.string.app_pos_result_cash_receipt_approval_title));
                    } else if (tradeType.equals("0501")) { // CashReceipt 취소.
                        binding.titleTextView.setText(getString(R.string.app_pos_result_cash_receipt_cancel_title));
                    }

                    if ("Group1".equals(groupType)) {
                        // bindService only starts the bind and reports whether it began; the POS
                        // request itself is sent later, from onServiceConnected.
                        if (!koreaBound)
                            koreaBound = bindService(new Intent(this, SocketService.class), koreaConnection, Context.BIND_AUTO_CREATE);

                        group1Receiver = new Group1Receiver();
                        // From Build.VERSION_CODES.S on, RECEIVER_NOT_EXPORTED limits delivery to
                        // broadcasts from this app; older versions use the two-argument overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            registerReceiver(group1Receiver, new IntentFilter("NICE_QUICK_1"), Context.RECEIVER_NOT_EXPORTED);
                        else
                            registerReceiver(group1Receiver, new IntentFilter("NICE_QUICK_1"));
                    } else if ("Group2".equals(groupType)) {
                        if (!wooriBound)
                            wooriBound = bindService(new Intent(this, pririmex.woori.service.SocketService.class), wooriConnection, Context.BIND_AUTO_CREATE);

                        group2Receiver = new Group2Receiver();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            registerReceiver(group2Receiver, new IntentFilter("NICE_QUICK_2"), Context.RECEIVER_NOT_EXPORTED);
                        } else {
                            registerReceiver(group2Receiver, new IntentFilter("NICE_QUICK_2"));
                        }
                    }
                } else {
                    // On a hash mismatch or a non-"0000" result, only card approval "0101" or
                    // cancel "0401" returns straight to Main; other trade types stay on this
                    // screen with nothing bound.
                    if ("0101".equals(response.tradeType) || "0401".equals(response.tradeType)) {
                        returnToMain();
                    }
                }
                // END ::: 리시버 설정.
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The first press only records the time, and a second press within 2000 ms exits. For
        // example, presses at 10000 and 11500 return to Main. A second press at 12500 instead
        // re-arms with the new time.
        if (lastBackPressTime == DEFAULT_VALUE || System.currentTimeMillis() > lastBackPressTime + 2000L) {
            lastBackPressTime = System.currentTimeMillis();
            return;
        }

        returnToMain();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Each flag is cleared before unbinding. Each receiver is unregistered only if onCreate
        // created it, which happens exactly when it was registered.
        if (koreaBound) {
            koreaBound = false;
            unbindService(koreaConnection);
        }

        if (group1Receiver != null)
            unregisterReceiver(group1Receiver);

        if (wooriBound) {
            wooriBound = false;
            unbindService(wooriConnection);
        }

        if (group2Receiver != null)
            unregisterReceiver(group2Receiver);
    }

    @SuppressLint("SetTextI18n")
    private void setResultData() {
        String approvalNumber = response.approvalNumber;
        String approvalDate = response.approvalDate;
        String approvalPrice = response.approvalPrice;

        binding.approvalNumberTextView.setText(approvalNumber);

        String beforeFormat = getString(R.string.format_date_app_pos_card_log);
        // approvalDate is the century-prefixed appDt. It is parsed with the
        // format_date_app_pos_card_log pattern and shown with format_date_app_pos_result.
        long dateMillis = AppUtils.parseDateToMillis(approvalDate, beforeFormat);
        String afterFormat = getString(R.string.format_date_app_pos_result);
        String date = AppUtils.formatDate(dateMillis, afterFormat);

        binding.requestDateTextView.setText(date);

        NumberFormat formatter = NumberFormat.getInstance();
        // The price is an int, so this fraction setting has no effect on the output.
        formatter.setMaximumFractionDigits(9);
        String priceSuffix = getString(R.string.app_pos_result_money_suffix);

        // approvalPrice must be a decimal integer within int range, or parseInt throws
        // NumberFormatException, which is not caught here. For example, "15000" shows as "15,000"
        // plus the suffix in a locale that groups by thousands.
        int intPrice = Integer.parseInt(approvalPrice);
        approvalPrice = formatter.format(intPrice) + priceSuffix;

        binding.requestMoneyTextView.setText(approvalPrice);
    }

    /**
     * Sends a command-110 packet whose only field is orderNumber, through the current group's
     * service and tagged with that group's action, so the reply reaches the matching receiver. Any
     * exception, including one from a service that isn't connected yet, is printed, and the log
     * line is then skipped.
     */
    public final void sendCompleteRequest() {
        try {
            if ("Group1".equals(groupType)) {
                RequestPacket packet = new RequestPacket();

                packet.type = 101;
                packet.command = 110;

                packet.addField(response.orderNumber);

                packet.endFields();
                packet.build();

                koreaService.DataSend(packet, "NICE_QUICK_1");
            } else if ("Group2".equals(groupType)) {
                RequestPacket packet = new RequestPacket();

                packet.type = 101;
                packet.command = 110;

                packet.addField(response.orderNumber);

                packet.endFields();
                packet.build();

                wooriService.DataSend(packet, "NICE_QUICK_2");
            }

            Log.i("QuickNiceCard", "requestComplete ------ Request Complete.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so both service connections can call it; it reads groupType, `response` and the
     * connected service from the given activity.
     */
    public static void sendPosRequest(NiceAppPosQuickResultActivity activity) {
        try {
            if ("Group1".equals(activity.groupType)) {
                RequestPacket packet = new RequestPacket();

                packet.type = 101;
                packet.command = 296;

                packet.addField(activity.response.mCode);
                packet.addField(activity.response.ccCode);
                packet.addField(activity.response.orderNumber);
                // The field order is: mCode, ccCode, orderNumber, "101", the trade code,
                // cardNumber, the trade code again, oid, approval number, price, empty, user name,
                // empty, approvalDate.
                packet.addField("101");

                // "0101" maps to "10" and "0401" to "11". Any other trade type, such as "0201",
                // omits both code fields, so the packet has two fewer fields and the later ones
                // shift forward.
                if ("0101".equals(activity.response.tradeType))
                    packet.addField("10");
                else if ("0401".equals(activity.response.tradeType))
                    packet.addField("11");

                packet.addField(activity.response.cardNumber);

                if ("0101".equals(activity.response.tradeType))
                    packet.addField("10");
                else if ("0401".equals(activity.response.tradeType))
                    packet.addField("11");

                packet.addField(activity.response.oid);
                packet.addField(activity.response.approvalNumber);
                packet.addField(activity.response.approvalPrice);
                packet.addField("");
                // Group1 takes the user name from AppGlobals.userInfo, while Group2 reads
                // AppState.userInfo.
                packet.addField(AppGlobals.userInfo.sUserName);
                packet.addField("");
                packet.addField(activity.response.approvalDate);

                // Both send methods call endFields and then build after the last field, before
                // handing the packet to DataSend.
                packet.endFields();
                packet.build();

                activity.koreaService.DataSend(packet, "NICE_QUICK_1");
            } else if ("Group2".equals(activity.groupType)) {
                RequestPacket packet = new RequestPacket();

                packet.type = 101;
                packet.command = 296;

                packet.addField(activity.response.mCode);
                packet.addField(activity.response.ccCode);
                packet.addField(activity.response.orderNumber);
                packet.addField("101");

                if ("0101".equals(activity.response.tradeType))
                    packet.addField("10");
                else if ("0401".equals(activity.response.tradeType))
                    packet.addField("11");

                packet.addField(activity.response.cardNumber);

                if ("0101".equals(activity.response.tradeType))
                    packet.addField("10");
                else if ("0401".equals(activity.response.tradeType))
                    packet.addField("11");

                packet.addField(activity.response.oid);
                packet.addField(activity.response.approvalNumber);
                packet.addField(activity.response.approvalPrice);
                packet.addField("");
                // Empty strings keep their fixed positions in the field list, as in the Group1
                // packet.
                packet.addField(AppState.userInfo.sUserName);
                packet.addField("");
                packet.addField(activity.response.approvalDate);

                packet.endFields();
                packet.build();

                activity.wooriService.DataSend(packet, "NICE_QUICK_2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the group's MainActivity singleton to list type 1 before starting Main. Any other
     * groupType skips this step but still navigates.
     */
    public final void returnToMain() {
        if ("Group1".equals(groupType))
            ((MainActivity) MainActivity.getInstance()).SetListType(1);
        else if ("Group2".equals(groupType))
            ((pririmex.woori.activity.MainActivity) pririmex.woori.activity.MainActivity.getInstance()).SetListType(1);

        Intent intent = new Intent(this, Main.class);
        intent.putExtra("groupType", groupType);
        intent.putExtra("paymentApp", "APPPOS_QUICK");
        // If Main is already in the task, CLEAR_TOP with SINGLE_TOP reuses that instance and
        // finishes the activities above it, this one included, instead of stacking a new Main.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int resId = view.getId();

            // Only ok_layout is handled; it leaves the screen the same way a double back press
            // does.
            if (resId == R.id.ok_layout)
                returnToMain();
        }
    };
}
