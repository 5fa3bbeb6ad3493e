/*
 * Shows one dispatch offer from intent extras, either an attendance notice or an order with route,
 * vehicle, price and a fee line, and returns the driver's answer to the caller. Accept and reject
 * both end with result -1 (RESULT_OK), carrying OrderIndex and a CONFIRM boolean that tells them
 * apart. When the user's useAllocate setting is on, the screen uses the global
 * AppGlobals.isSearchEnabled flag and a delayed message on timeoutHandler to decide when an accept
 * is delivered. Orders with status "11" bind to SocketService, which the cancel button can use to
 * send a cancel packet instead of closing.
 */
package pririmex.korea.activity;

import pririmex.korea.util.DialogUtil;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;

import app.callback.BaseActivity;
import app.callback.RequestOrderIntentHandler;
import app.callback.RequestOrderServiceCallback;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import pririmex.korea.util.TextUtil;

public class RequestOrderActivity extends BaseActivity {
    public static final int defaultCode = 0;
    public final String className = getClass().getSimpleName();
    /**
     * Index of the offer in the caller's list; it is echoed back in every result so the caller
     * knows which offer was answered.
     */
    public int orderIndex = 0;
    /**
     * Set when accept is tapped while isSearchEnabled is already true; the timeout handler then
     * delivers the confirm.
     */
    public boolean pendingConfirm = false;
    /**
     * Overwritten in onCreate from the ORDERSTATUS extra; "11" skips the allocation gating on
     * accept.
     */
    public String orderStatus = "10";
    public String truckGbn = "0";
    public DisplayMetrics displayMetrics;
    public TextView carKindText;
    public TextView startText;
    public TextView endText;
    public TextView titleText;
    public boolean sendCancelPacket = false;
    public String seqNo = "";

    // Fires after the allocation time has passed
    public Handler timeoutHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Only message 1 is handled. It is posted in onCreate after useAllocateTime seconds,
            // and cancel and back remove it. It therefore runs only when the driver neither
            // rejected nor got an immediate confirm. A deferred accept is delivered now; otherwise
            // the global search flag is cleared.
            if (msg.what == 1) {
                if (RequestOrderActivity.this.pendingConfirm) {
                    Intent intent = RequestOrderActivity.this.getIntent();
                    intent.putExtra("OrderIndex", RequestOrderActivity.this.orderIndex);
                    intent.putExtra("CONFIRM", true);
                    RequestOrderActivity.this.setResult(-1, intent);
                    RequestOrderActivity.this.finish();
                    return;
                }
                AppGlobals.isSearchEnabled = false;
            }
        }
    };

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.kor_baecha);
        AppGlobals.currentActivity = this;
        // Flag 128 is WindowManager's keep-screen-on flag, so the display stays lit while the
        // offer is waiting.
        getWindow().addFlags(128);
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // The class name is the key registered here and is also the sender tag passed to sendData
        // when a cancel packet goes out.
        receiver.registerAction(this.className);
        receiver.callback = new RequestOrderIntentHandler(this);
        Intent mainIntent = getIntent();
        // Attendance mode shows only the attendance layout. The order TextView fields stay null in
        // this branch and are used only in the else branch.
        if (mainIntent.getBooleanExtra("ATTENDANCE", false)) {
            ((LinearLayout) findViewById(R.id.kor_AttendanceLayout)).setVisibility(0);
            ((LinearLayout) findViewById(R.id.kor_OrderLayout)).setVisibility(4);
            if (mainIntent.getBooleanExtra("MONEYCHECK", false)) {
                String strMoney = mainIntent.getStringExtra("MONEY");
                TextView textView = (TextView) findViewById(R.id.tv_money);
                textView.setVisibility(0);
                textView.setText("현재 기사님의 적립금이 " + AppGlobals.formatPrice(strMoney) + "원 있습니다.");
            }
        } else {
            ((LinearLayout) findViewById(R.id.kor_AttendanceLayout)).setVisibility(4);
            ((LinearLayout) findViewById(R.id.kor_OrderLayout)).setVisibility( 0);
            this.startText = (TextView) findViewById(R.id.kor_tvStart);
            this.endText = (TextView) findViewById(R.id.kor_tvEnd);
            this.carKindText = (TextView) findViewById(R.id.kor_tvCarKind);
            this.titleText = (TextView) findViewById(R.id.kor_tvBaechaTitle);
            String startAddr = mainIntent.getStringExtra("START") + ", " + mainIntent.getStringExtra("STARTSIGUN");
            String endAddr = mainIntent.getStringExtra("END") + ", " + mainIntent.getStringExtra("ENDSIGUN");
            String sCarKind = mainIntent.getStringExtra("CARKIND");
            // SEQNO, CARKIND, ORDERMONEY, WANGBOK, WEIGHT, PAYMENT, KINDETCGBN, ORDERTRUCKGBN and
            // ORDERSTATUS are read without null checks, so order launches must supply them. SEQNO
            // "1" strips the commas (so "A, B" becomes "A B"), changes the title, and leaves the
            // vehicle/price prefix empty below.
            if (mainIntent.getStringExtra("SEQNO").compareTo("1") == 0) {
                startAddr = startAddr.replaceAll(",", "");
                endAddr = endAddr.replaceAll(",", "");
                this.titleText.setText("배차 제한 상태입니다");
            }
            this.startText.setText(startAddr);
            this.endText.setText(endAddr);
            // ORDERMONEY is in thousands and must parse as a float; for example "12.5" becomes
            // 12500.0 before formatPrice.
            String carKindAndFee = mainIntent.getStringExtra("CARKIND") + ", " + AppGlobals.formatPrice("" + (Float.parseFloat(mainIntent.getStringExtra("ORDERMONEY")) * 1000.0f)) + "원";
            String carKind = "";
            if (mainIntent.getStringExtra("SEQNO").compareTo("1") != 0) {
                // The WANGBOK code picks the prefix: "3" gives "(왕)", "5" gives "(경)", and
                // anything else gives "(편)".
                if (mainIntent.getStringExtra("WANGBOK").compareTo("3") == 0) {
                    carKind = "(왕)";
                } else if (mainIntent.getStringExtra("WANGBOK").compareTo("5") == 0) {
                    carKind = "(경)";
                } else {
                    carKind = "(편)";
                }
                carKind = carKind + carKindAndFee;
            }
            String strWeight = mainIntent.getStringExtra("WEIGHT");
            String strKind = mainIntent.getStringExtra("PAYMENT");
            String strSuSu = mainIntent.getStringExtra("KINDETCGBN");
            truckGbn = mainIntent.getStringExtra("ORDERTRUCKGBN");
            String CarFeeAmt = mainIntent.getStringExtra("CAR_FEE_AMT");
            // A missing or non-integer CAR_FEE_AMT leaves 0, so any fixed-amount fee line reads 0.
            int nCarFeeAmt = 0;
            try {
                nCarFeeAmt = Integer.parseInt(CarFeeAmt);
            } catch (Exception exCar) {
            }
            String cccode = mainIntent.getStringExtra("CCCODE");
            String moneyMsg;
            // Kinds 다, 라 and 밴 follow this rule set. For 선불 or 착불 payment, a CCCODE equal to
            // AppGlobals.statusMessage shows the fixed amount; 밴 with bYesSmall shows 15%;
            // anything else shows 23%. For example, 다 paid 선불 with a different CCCODE yields
            // "\n수수료 : 23%".
            if (sCarKind.compareTo("다") == 0 || sCarKind.compareTo("라") == 0 || sCarKind.compareTo("밴") == 0) {
                if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0 || AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0) {
                    if (AppGlobals.statusMessage.equals(cccode)) {
                        moneyMsg = "\n수수료 : " + nCarFeeAmt;
                    } else if (sCarKind.compareTo("밴") == 0 && AppGlobals.userInfo.bYesSmall) {
                        moneyMsg = "\n수수료 : 15%";
                    } else {
                        if (sCarKind.compareTo("밴") == 0) {
                            String str = AppGlobals.userInfo.bYesSmall ? "\n수수료 : 15%" : "\n수수료 : 23%";
                        }
                        moneyMsg = "\n수수료 : 23%";
                    }
                } else if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0 || AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0 || truckGbn.compareTo("Y") == 0) {
                    moneyMsg = "";
                    if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0 || AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0) {
                        moneyMsg = "";
                    } else if (truckGbn.compareTo("Y") == 0) {
                        moneyMsg = "";
                    }
                } else if (strSuSu.compareTo("Y") == 0 || AppGlobals.statusMessage.equals(cccode)) {
                    moneyMsg = "\n수수료 : " + nCarFeeAmt;
                } else if (sCarKind.compareTo("밴") == 0 && AppGlobals.userInfo.bYesSmall) {
                    moneyMsg = "\n수수료 : 15%";
                } else {
                    if (sCarKind.compareTo("밴") == 0) {
                        String str2 = AppGlobals.userInfo.bYesSmall ? "\n수수료 : 15%" : "\n수수료 : 23%";
                    }
                    moneyMsg = "\n수수료 : 23%";
                }
            } else if (sCarKind.compareTo("오") != 0) {
                // For light loads with 선불 or 착불, KINDETCGBN "Y" shows CAR_FEE_AMT and anything
                // else shows 15%. Other payments give an empty line when the truck flag is "Y",
                // otherwise the same KINDETCGBN choice. For example, KINDETCGBN "Y" with
                // CAR_FEE_AMT "3000" gives "\n수수료 : 3000".
                if (strWeight.compareTo("1t") == 0 || strWeight.compareTo("1.4t") == 0) {
                    moneyMsg = "";
                    if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0 || AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0) {
                        if (strSuSu.compareTo("Y") == 0) {
                            moneyMsg = "\n수수료 : " + nCarFeeAmt;
                        } else {
                            moneyMsg = "\n수수료 : 15%";
                        }
                    } else if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0 || AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0 || truckGbn.compareTo("Y") == 0) {
                        if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0 || AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0) {
                            moneyMsg = "";
                        } else if (truckGbn.compareTo("Y") == 0) {
                            moneyMsg = "";
                        }
                    } else if (strSuSu.compareTo("Y") == 0) {
                        moneyMsg = "\n수수료 : " + nCarFeeAmt;
                    } else {
                        moneyMsg = "\n수수료 : 15%";
                    }
                } else if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0 || AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0) {
                    moneyMsg = "\n수수료 : " + nCarFeeAmt;
                } else if (AppGlobals.getPayMethodName(strKind).compareTo("선불") == 0) {
                    moneyMsg = "";
                } else {
                    if (AppGlobals.getPayMethodName(strKind).compareTo("착불") == 0) {
                        moneyMsg = "";
                    }
                    moneyMsg = "";
                }
            } else {
                moneyMsg = "";
            }
            // These two overrides run after all the branches, so a hidden-fee setting or the "DGS"
            // group blanks the fee line whatever was chosen.
            if (DialogUtil.isFeeHidden()) {
                moneyMsg = "";
            }
            if (AppGlobals.userInfo.cGroupName.equals("DGS")) {
                moneyMsg = "";
            }
            // The prefix, vehicle and price go on the first line; the fee, when present, starts
            // with a newline and goes on the second.
            this.carKindText.setText(carKind + moneyMsg);
            this.seqNo = mainIntent.getStringExtra("SEQNO");
            // Binding here installs RequestOrderServiceCallback as the service listener. The same
            // service carries the cancel packet when sendCancelPacket is true.
            if (mainIntent.getStringExtra("ORDERSTATUS").equals("11")) {
                RequestOrderServiceCallback serviceCallback=new RequestOrderServiceCallback(this);
                service.listener =serviceCallback;
                service.bindToService(SocketService.class);
            }
        }
        // -1 when the extra is absent. In attendance mode the status may be null; the "11".equals
        // checks below then treat it as not 11.
        this.orderIndex = mainIntent.getIntExtra("OrderIndex", -1);
        this.orderStatus = mainIntent.getStringExtra("ORDERSTATUS");
        Button cancelButton;
        Button btnOk = (Button) findViewById(R.id.kor_btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // With allocation on and a status other than "11", a set isSearchEnabled defers
                // the confirm to the timeout. Otherwise the flag is set and the confirm is
                // returned at once.
                if (AppGlobals.userInfo.useAllocate && !"11".equals(RequestOrderActivity.this.orderStatus)) {
                    if (AppGlobals.isSearchEnabled) {
                        RequestOrderActivity.this.pendingConfirm = true;
                        return;
                    }
                    AppGlobals.isSearchEnabled = true;
                }
                Intent intent = RequestOrderActivity.this.getIntent();
                intent.putExtra("OrderIndex", RequestOrderActivity.this.orderIndex);
                intent.putExtra("CONFIRM", true);
                RequestOrderActivity.this.setResult(-1, intent);
                RequestOrderActivity.this.finish();
            }
        });
        cancelButton =
                (Button) findViewById(R.id.kor_btnCancel);
        // Only one button is enlarged, to a fifth of the screen height; a 1920-pixel display gives
        // 384 pixels.
        if (AppGlobals.userInfo.bYesSmall) {
            cancelButton.getLayoutParams().height = this.displayMetrics.heightPixels / 5;
        } else {
            btnOk.getLayoutParams().height = this.displayMetrics.heightPixels / 5;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Cancel re-enables search under allocation and removes the pending timeout, so no
                // deferred confirm can follow a reject.
                if (AppGlobals.userInfo.useAllocate) {
                    AppGlobals.isSearchEnabled = true;
                }
                RequestOrderActivity.this.timeoutHandler.removeMessages(1);
                // With sendCancelPacket set, the screen stays open and sends type 101, command 124
                // with SEQNO as the only field. Send errors are swallowed, so a failed send gives
                // the driver no feedback.
                if (RequestOrderActivity.this.sendCancelPacket) {
                    try {
                        RequestPacket sendPacket = new RequestPacket();
                        sendPacket.type = 101;
                        sendPacket.command = 124;
                        sendPacket.addField(RequestOrderActivity.this.seqNo);
                        sendPacket.endFields();
                        sendPacket.build();
                        RequestOrderActivity.this.service.sendData(sendPacket, RequestOrderActivity.this.className);
                    } catch (Exception e) {
                    }
                } else {
                    Intent intent = RequestOrderActivity.this.getIntent();
                    intent.putExtra("OrderIndex", RequestOrderActivity.this.orderIndex);
                    intent.putExtra("CONFIRM", false);
                    RequestOrderActivity.this.setResult(-1, intent);
                    RequestOrderActivity.this.finish();
                }
            }
        });
        if (AppGlobals.userInfo.useAllocate) {
            // useAllocateTime is in seconds and may be fractional; 7.5 becomes a 7500 ms delay.
            this.timeoutHandler.sendEmptyMessageDelayed(1, (long) (AppGlobals.userInfo.useAllocateTime * 1000.0f));
        }
        ((LinearLayout) findViewById(R.id.kor_LinearBaechaMsg)).setVisibility(8);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is back. The press is consumed here so that only the release below acts on
        // it.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing back behaves like cancel without the packet path: it re-enables search,
        // removes the timeout and returns CONFIRM false.
        if (keyCode == 4) {
            if (AppGlobals.userInfo.useAllocate) {
                AppGlobals.isSearchEnabled = true;
            }
            this.timeoutHandler.removeMessages(1);
            Intent intent = getIntent();
            intent.putExtra("OrderIndex", this.orderIndex);
            intent.putExtra("CONFIRM", false);
            setResult(-1, intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
