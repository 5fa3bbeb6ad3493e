/*
 * Shows a dispatch offer, or an attendance notice when the ATTENDANCE extra is true, and finishes
 * with the launching intent carrying OrderIndex and a CONFIRM flag. OK, the cancel button and the
 * back key are the exits, each writing CONFIRM and calling setResult before finish. When the
 * user's useAllocate setting is on, a delayed message 1 on orderResultHandler fires after
 * useAllocateTime seconds. The OK button, that handler and the cancel paths share
 * AppState.vibrationEnabled and the confirm field to decide whether OK finishes at once or waits
 * for the message. Orders with ORDERSTATUS "11" also bind to SocketService with an
 * OrderCheckCallback.
 */
package pririmex.woori.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.split.quick.R;
import pririmex.woori.model.UserInfoItem;
import pririmex.woori.service.ServiceBinder;
import pririmex.woori.service.SocketService;

import app.listeners.BaseActivity;
import app.listeners.OrderCheckCallback;
import app.listeners.RequestOrderResultReceiver;
import app.global.AppState;
import app.net2.RequestPacket;
import app.dialog.AppUtils;

public class RequestOrderActivity extends BaseActivity {
    public final String tag = getClass().getSimpleName();
    public TextView tvStart, tvEnd, tvCarKind, tvBaechaTitle;
    public DisplayMetrics dm;
    /**
     * Replaced in onCreate by the OrderIndex extra, which falls back to -1 rather than this value
     * when absent.
     */
    public int orderIndex = DEFAULT_INDEX;
    /**
     * orderStatus is overwritten from the ORDERSTATUS extra in onCreate; truckGbn and seqNo are
     * read only on the order layout path, so attendance mode keeps these defaults.
     */
    public String orderStatus = "10", truckGbn = "0", seqNo = "";
    /**
     * Set by a second-stage OK press and read by ResultHandler to decide whether the timed message
     * finishes the activity.
     */
    public boolean confirm = false;
    public ResultHandler orderResultHandler = new ResultHandler();

    /**
     * Message 1 is the allocation timer scheduled in onCreate. If OK already set confirm it
     * finishes with CONFIRM true, just as an immediate OK would; otherwise it clears
     * AppState.vibrationEnabled so the next OK press finishes at once.
     */
    private class ResultHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (confirm) {
                        Intent intent = getIntent();
                        intent.putExtra("OrderIndex", orderIndex);
                        intent.putExtra("CONFIRM", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else AppState.vibrationEnabled = false;
                    break;
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean sendCancelPacket = false;

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.q_baecha);
        AppState.currentActivity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Registers the inherited receiver under this class's simple name, the same tag passed
        // with the cancel packet to service.sendData.
        receiver.register(tag);
        receiver.listener = new RequestOrderResultReceiver(this);

        Intent intent = getIntent();
        boolean checkAttendance = intent.getBooleanExtra("ATTENDANCE", false);

        // Attendance mode shows only the attendance block and order mode only the order block;
        // INVISIBLE rather than GONE keeps the hidden block's space in the layout.
        if (checkAttendance) {
            LinearLayout llBaecha = (LinearLayout) findViewById(R.id.q_AttendanceLayout);
            LinearLayout llOrder = (LinearLayout) findViewById(R.id.q_OrderLayout);
            llBaecha.setVisibility(View.VISIBLE);
            llOrder.setVisibility(View.INVISIBLE);

            // With MONEYCHECK true, the MONEY extra is formatted by AppState.formatNumber and
            // shown in a notice ending in 원.
            boolean drawMoneyView = intent.getBooleanExtra("MONEYCHECK", false);
            if (drawMoneyView) {
                String money = intent.getStringExtra("MONEY");

                TextView moneyTextView = (TextView) findViewById(R.id.tv_money);
                moneyTextView.setVisibility(View.VISIBLE);
                moneyTextView.setText("현재 기사님의 적립금이 " + AppState.formatNumber(money) + "원 있습니다.");
            }

        } else {
            LinearLayout llBaecha = (LinearLayout) findViewById(R.id.q_AttendanceLayout);
            LinearLayout llOrder = (LinearLayout) findViewById(R.id.q_OrderLayout);
            llBaecha.setVisibility(View.INVISIBLE);
            llOrder.setVisibility(View.VISIBLE);

            tvStart = (TextView) findViewById(R.id.q_tvStart);
            tvEnd = (TextView) findViewById(R.id.q_tvEnd);
            tvCarKind = (TextView) findViewById(R.id.q_tvCarKind);
            tvBaechaTitle = (TextView) findViewById(R.id.q_tvBaechaTitle);
            // Start and end join the area and sigun extras as "area, sigun".
            String start = intent.getStringExtra("START") + ", " + intent.getStringExtra("STARTSIGUN");
            String end = intent.getStringExtra("END") + ", " + intent.getStringExtra("ENDSIGUN");
            String carKind = intent.getStringExtra("CARKIND");

            // SEQNO "1" marks the restricted case: commas are stripped so "A, B" becomes "A B",
            // the title is replaced, and the money line built below becomes empty.
            if (intent.getStringExtra("SEQNO").compareTo("1") == 0) {
                start = start.replaceAll(",", "");
                end = end.replaceAll(",", "");
                tvBaechaTitle.setText("배차 제한 상태입니다");
            }

            tvStart.setText(start);
            tvEnd.setText(end);

            String money = intent.getStringExtra("ORDERMONEY");
            // ORDERMONEY is in thousands; "12.5" becomes "12500.0" before AppState.formatNumber formats it.
            money = "" + (Float.parseFloat(money) * 1000);

            money = AppState.formatNumber(money) + "원";
            money = intent.getStringExtra("CARKIND") + ", " + money;
            // For other SEQNO values the WANGBOK code picks the prefix: "3" gives (왕), "5" gives
            // (경), anything else (편); e.g. car kind 라 with WANGBOK "3" becomes "(왕)라, " plus the
            // formatted amount and 원. For SEQNO "1" only the fee text remains.
            money = intent.getStringExtra("SEQNO").compareTo("1") != 0 ?
                    intent.getStringExtra("WANGBOK").compareTo("3") == 0 ? "(왕)" + money : intent.getStringExtra("WANGBOK").compareTo("5") == 0 ? "(경)" + money : "(편)" + money : "";
            String sWeight = intent.getStringExtra("WEIGHT");
            String sWayType = intent.getStringExtra("PAYMENT");
            String sTruckWangbokYn = intent.getStringExtra("KINDETCGBN");
            truckGbn = intent.getStringExtra("ORDERTRUCKGBN");

            // Stays 0 when CAR_FEE_AMT is missing or not an integer, since the parse exception is
            // swallowed; it is shown as a bare number without a percent sign.
            int nFeePercent = 0;
            String fromSvr = intent.getStringExtra("CAR_FEE_AMT");

            try {
                nFeePercent = Integer.parseInt(fromSvr);
            } catch (Exception ignore) {
            }

            String sCccode = intent.getStringExtra("CCCODE");
            String fee = "";

            // For 다, 라 and 밴 with a prepaid or collect payment (선불/착불), the server figure is shown
            // when CCCODE equals AppState.appVersion, otherwise 15% for 밴 with bYesSmall and 23%
            // in every other case. Other payment types get no fee when ORDERTRUCKGBN is "Y";
            // otherwise KINDETCGBN "Y" or a matching CCCODE selects the server figure, and the
            // rest follow the same 15%/23% rule.
            if (carKind.compareTo("다") == 0 || carKind.compareTo("라") == 0 || carKind.compareTo("밴") == 0) {
                if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 ||
                        AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                    if (AppState.appVersion.equals(sCccode))
                        fee = "\n수수료 : " + nFeePercent;
                    else if (carKind.compareTo("밴") == 0 && AppState.userInfo.bYesSmall)
                        fee = "\n수수료 : 15%";
                    else if (carKind.compareTo("밴") == 0 && !AppState.userInfo.bYesSmall)
                        fee = "\n수수료 : 23%";
                    else
                        fee = "\n수수료 : 23%";
                } else if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 || AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                } else if (truckGbn.compareTo("Y") == 0) {
                    if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 || AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                    } else if (truckGbn.compareTo("Y") == 0) {
                    }
                } else {
                    if (sTruckWangbokYn.compareTo("Y") == 0 || AppState.appVersion.equals(sCccode)) {
                        fee = "\n수수료 : " + nFeePercent;
                    } else if (carKind.compareTo("밴") == 0 && AppState.userInfo.bYesSmall) {
                        fee = "\n수수료 : 15%";
                    } else if (carKind.compareTo("밴") == 0 && !AppState.userInfo.bYesSmall) {
                        fee = "\n수수료 : 23%";
                    } else
                        fee = "\n수수료 : 23%";
                }
            } else if (carKind.compareTo("오") == 0) {
                // no fee line for this car kind
            } else {
                // Remaining car kinds: 1t and 1.4t trucks show the server figure when KINDETCGBN
                // is "Y" and 15% otherwise, except that non-prepaid, non-collect orders with
                // ORDERTRUCKGBN "Y" show none. Other weights show the server figure only for
                // prepaid or collect payments.
                if (sWeight.compareTo("1t") == 0 || sWeight.compareTo("1.4t") == 0) {
                    if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 || AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                        if (sTruckWangbokYn.compareTo("Y") == 0) {
                            fee = "\n수수료 : " + nFeePercent;
                        } else {
                            fee = "\n수수료 : 15%";
                        }
                    } else if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 || AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                    } else if (truckGbn.compareTo("Y") == 0) {
                        if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 || AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                        } else if (truckGbn.compareTo("Y") == 0) {
                        }
                    } else {
                        if (sTruckWangbokYn.compareTo("Y") == 0) {
                            fee = "\n수수료 : " + nFeePercent;
                        } else {
                            fee = "\n수수료 : 15%";
                        }
                    }
                } else {
                    if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 ||
                            AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                        fee = "\n수수료 : " + nFeePercent;
                    } else if (AppState.getPaymentTypeName(sWayType).compareTo("선불") == 0 || AppState.getPaymentTypeName(sWayType).compareTo("착불") == 0) {
                    }
                }
            }
            // Both checks run after the selection, so either one blanks whatever fee was chosen.
            if (AppUtils.isFeeHidden()) {
                fee = "";
            }
            if (AppState.userInfo.cGroupName.equals("DGS")) {
                fee = "";
            }

            tvCarKind.setText(money + fee);
            seqNo = intent.getStringExtra("SEQNO");

            String orderStatus = intent.getStringExtra("ORDERSTATUS");
            // Reads the local ORDERSTATUS copy, which shadows the field; for "11" the inherited
            // service binder gets an OrderCheckCallback and is bound to SocketService.
            if (orderStatus.equals("11")) {
                ServiceBinder sb = service;
                sb.listener = new OrderCheckCallback(this);
                sb.bindToService(SocketService.class);
            }
        }

        // Set in both modes; the click and key handlers below read these fields rather than the
        // intent.
        orderIndex = intent.getIntExtra("OrderIndex", -1);
        orderStatus = intent.getStringExtra("ORDERSTATUS");

        Button btnOrderOk = (Button) findViewById(R.id.q_btnOk);
        btnOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // With useAllocate on and status not "11", a press while vibrationEnabled is false
                // sets it true and finishes immediately; a press while it is already true only
                // sets confirm and returns, leaving the finish to the timer message. With
                // useAllocate off or status "11" the press always finishes here.
                if (AppState.userInfo.useAllocate && !"11".equals(orderStatus)) {
                    if (!AppState.vibrationEnabled) {
                        AppState.vibrationEnabled = true;
                    } else {
                        confirm = true;
                        return;
                    }
                }
                Intent intent = getIntent();
                intent.putExtra("OrderIndex", orderIndex);
                intent.putExtra("CONFIRM", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        Button btnOrderCancel = (Button) findViewById(R.id.q_btnCancel);
        // Only one button is enlarged to a fifth of the screen height, e.g. 384 px on a 1920 px
        // display: cancel for bYesSmall users, OK for the rest.
        if (AppState.userInfo.bYesSmall) {
            btnOrderCancel.getLayoutParams().height = (dm.heightPixels / 5);
        } else {
            btnOrderOk.getLayoutParams().height = (dm.heightPixels / 5);
        }
        btnOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Cancel leaves vibrationEnabled true under useAllocate, the same as the back key.
                if (AppState.userInfo.useAllocate) {
                    AppState.vibrationEnabled = true;
                }

                // Dropping message 1 stops the timer from finishing the activity or clearing
                // vibrationEnabled after the user has cancelled.
                orderResultHandler.removeMessages(1);

                if (sendCancelPacket) {
                    try {
                        // Cancel request with type 101, command 124 and the single field seqNo;
                        // any failure building or sending is ignored and the activity stays open.
                        RequestPacket packet = new RequestPacket();
                        packet.type = 101;
                        packet.command = 124;
                        packet.addField(seqNo);
                        packet.endFields();
                        packet.build();
                        service.sendData(packet, tag);
                    } catch (Exception ignore) {
                    }
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("OrderIndex", orderIndex);
                    intent.putExtra("CONFIRM", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        UserInfoItem ui = AppState.userInfo;
        if (ui.useAllocate) {
            // useAllocateTime is taken as seconds: 7.5 becomes 7500 ms before message 1 fires.
            orderResultHandler.sendEmptyMessageDelayed(1, (long) (ui.useAllocateTime * 1000f));
        }
        // The message block is hidden in both modes.
        LinearLayout ll = (LinearLayout) findViewById(R.id.q_LinearBaechaMsg);
        ll.setVisibility(View.GONE);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down so nothing else reacts; the key-up handler does the cancel
        // work.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors the non-packet cancel path: restore vibrationEnabled under useAllocate, cancel
        // the timer, and finish with CONFIRM false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppState.userInfo.useAllocate) {
                AppState.vibrationEnabled = true;
            }
            orderResultHandler.removeMessages(1);
            Intent intent = getIntent();
            intent.putExtra("OrderIndex", orderIndex);
            intent.putExtra("CONFIRM", false);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public static final int DEFAULT_INDEX = 0;
}
