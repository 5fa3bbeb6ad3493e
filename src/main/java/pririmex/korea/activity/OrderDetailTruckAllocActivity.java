/*
 * Shows one offered order, taken from the string array passed as ORDERITEM, and lets the driver
 * confirm or decline it. The result, with the order number and truck code, goes back to the caller
 * through finishAllocation. onCreate fills the labels by fixed array index and picks the fee text
 * from vehicle type, pay method and flags. It then either binds the socket service, when item 6 is
 * "11", or starts a one-second countdown. countdownHandler ticks that countdown on the main thread
 * and declines the order when it reaches zero. The confirm button, the cancel button, the back key
 * and the countdown all end in finishAllocation.
 */
package pririmex.korea.activity;

import pririmex.korea.util.DialogUtil;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.BaseActivity;
import app.callback.MediaPlayStartListener;
import app.callback.ReleaseMediaOnCompletionListener;
import app.callback.TruckAllocCheckListener;
import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import pririmex.korea.util.TextUtil;

import java.io.IOException;

public class OrderDetailTruckAllocActivity extends BaseActivity
{
    public static final int RESULT_NONE = 0;

    /**
     * Used as the broadcast action name registered in onCreate.
     */
    public final String className = getClass().getSimpleName().trim();
    public MediaPlayer soundPlayer = null;
    /**
     * The default of 30 is overwritten in onCreate by AppGlobals.retryCount, then decremented once
     * per handler tick.
     */
    public int countdownSeconds = 30;
    /**
     * Guards against starting a second countdown and tells the handler and the cancel button
     * whether ticks are still pending.
     */
    public boolean countdownRunning = false;
    public String orderNumber = "";
    /**
     * The raw ORDERITEM array; finishAllocation reads indexes 5 and 14 from it, so it must be set
     * before any button can finish the screen.
     */
    public String[] orderItems;

    /**
     * Set once the socket service is bound; while true, onCreate does not start the countdown.
     */
    public boolean socketBound = false;

    /**
     * Ends the screen, reusing the launching intent as the result. Code 1 returns RESULT_OK (-1)
     * with ORDERNUM and ORDERTRUCKGBN attached. Any other code returns RESULT_CANCELED (0), and
     * attaches those extras only when enableNewConcept is "Y".
     */
    public final void finishAllocation(int resultCode)
    {
        Intent intent = getIntent();

        if (resultCode == 1)
        {
            intent.putExtra("ORDERNUM", orderItems[5]);
            intent.putExtra("ORDERTRUCKGBN", orderItems[14]);
            setResult(-1, intent);
            finish();
        }
        else
        {
            if (AppGlobals.userInfo.enableNewConcept.equals("Y"))
            {
                intent.putExtra("ORDERNUM", orderItems[5]);
                intent.putExtra("ORDERTRUCKGBN", orderItems[14]);
            }

            setResult(0, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kor_orderdetailtruck_alloc);

        // Registers this screen's class name as the action; the callback attached next does
        // nothing with received intents.
        receiver.registerAction(className);

        receiver.callback = new AllocResultListener();

        LinearLayout _hiddenLayout = findViewById(R.id.kor_ll_dis_dest);
        _hiddenLayout.setVisibility(View.GONE);

        _hiddenLayout = findViewById(R.id.kor_ll_dis_current);
        _hiddenLayout.setGravity(Gravity.BOTTOM);

        // For the DDD and DGS groups the current-position layout stays in the layout space but is
        // hidden.
        if(AppGlobals.userInfo.cGroupName.equals("DDD") || AppGlobals.userInfo.cGroupName.equals("DGS"))
            _hiddenLayout.setVisibility(View.INVISIBLE);

        countdownSeconds = AppGlobals.retryCount;

        String[] resultItems = getIntent().getStringArrayExtra("ORDERITEM");
        orderItems = resultItems;

        TextView _tvCenter = findViewById(R.id.kor_tvCenter);
        _tvCenter.setText(resultItems[24]);

        TextView _tvWeight = findViewById(R.id.kor_tvWeight);
        CharacterStyle _spanSpecail;
        String _tmpElectro;
        if(resultItems[12].equals("Y")) _tmpElectro = "(세금계산서)/";
        else _tmpElectro = "";

        orderNumber = resultItems[5];

        // Item 6 equal to "11" hands this order to the socket service through
        // TruckAllocCheckListener, and socketBound then suppresses the local countdown.
        if(resultItems[6].equals("11")) {
            TruckAllocCheckListener allocListener = new TruckAllocCheckListener(OrderDetailTruckAllocActivity.this);
            service.listener = allocListener;
            service.bindToService(SocketService.class);
            socketBound = true;
        }

        // Builds "prefix + division/item18/item19", where the prefix is the tax-invoice marker
        // only when item 12 is "Y".
        SpannableString spanText = new SpannableString(_tmpElectro + TextUtil.getDivisionName(resultItems[7]) + "/" + resultItems[18] + "/" + resultItems[19]);

        // For the "긴급" division only the prefix and division name turn red. With item 12 "Y" the
        // span covers 0 to 10 (8 prefix characters plus 2); otherwise it covers 0 to 2, and the
        // following "/" stays uncoloured. Every other division is painted black over the whole
        // text.
        if(TextUtil.getDivisionName(resultItems[7]).equals("긴급"))
        {
            _spanSpecail = new ForegroundColorSpan(Color.RED);
            spanText.setSpan(_spanSpecail, 0, _tmpElectro.length() + TextUtil.getDivisionName(resultItems[7]).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
        {
            _spanSpecail = new ForegroundColorSpan(Color.BLACK);
            spanText.setSpan(_spanSpecail, 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        _tvWeight.setText(spanText);

        //GPS거리
        TextView _tvGps = findViewById(R.id.kor_tvGPS);
        // Falls back to 0.0KM if reading item 0 throws.
        try
        {
            _tvGps.setText(resultItems[0] + "KM");
        }
        catch(Exception e)
        {
            _tvGps.setText("0.0KM");
        }

        TextView _tvCount = findViewById(R.id.kor_tvCount);
        _tvCount.setText(resultItems[15]);

        TextView _tvStart = findViewById(R.id.kor_tvStart);
        _tvStart.setText(resultItems[9]);

        TextView _tvDest = findViewById(R.id.kor_tvDest);
        _tvDest.setText(resultItems[10]);

        TextView _tvPaygbn = findViewById(R.id.kor_tvPayGBN);

        // Maps the pay method name for display: "신용" shows as "인수증", while "송금", "미수" and "카드" all
        // show as "신용"; any other name is shown unchanged.
        if(AppGlobals.getPayMethodName(resultItems[20]).compareTo("신용") == 0) _tvPaygbn.setText("인수증");
        else if(AppGlobals.getPayMethodName(resultItems[20]).compareTo("송금") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("미수") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("카드") == 0)
            _tvPaygbn.setText("신용");
        else _tvPaygbn.setText(AppGlobals.getPayMethodName(resultItems[20]));

        TextView _tvChargeamt = findViewById(R.id.kor_tvChargeAMT);
        String sChargeamt = resultItems[4];
        int chargeamt = 0;

        // Item 4 is a decimal amount in thousands. For example, "12.5" parses to 12.5 and becomes
        // 12500. The cast truncates any fraction below one unit, and unparsable text gives 0.
        try
        {
            float conv_amt = Float.parseFloat(sChargeamt);
            chargeamt = (int) (conv_amt * 1000);
        }
        catch(Exception e)
        {
            chargeamt = 0;
        }

        _tvChargeamt.setText(AppGlobals.formatPrice(chargeamt + ""));

        //운임
        TextView _tvTakeAmt = findViewById(R.id.kor_tvTakeAMT);

        String sXgubn = "";
        // Takes the first character of item 1; an empty string throws, and the catch leaves the
        // marker empty so the fee logic below still runs.
        try {
            sXgubn = resultItems[1].subSequence(0, 1).toString();
        } catch (Exception e) {
            sXgubn = "";
        }

        // An "X" marker blanks the fee entirely.
        if (sXgubn.equals("X"))
        {
            _tvTakeAmt.setText("");
        }
        else
        {
            // Vehicle types other than "다", "라" and "밴" take this branch; those three use the
            // commission-label rules further down.
            if (resultItems[3].compareTo("다") != 0 && resultItems[3].compareTo("라") != 0 && resultItems[3].compareTo("밴") != 0)
            {

                // For 1t and 1.4t, item 23 "Y" shows the formatted amount from item 17; otherwise
                // the 15% commission label is shown. Credit-type orders with item 12 "Y" show
                // nothing instead.
                if (resultItems[18].compareTo("1t") == 0 || resultItems[18].compareTo("1.4t") == 0)
                {
                    if (AppGlobals.getPayMethodName(resultItems[20]).compareTo("선불") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("착불") == 0)
                    {
                        if (resultItems[23].compareTo("Y") == 0)
                        {
                            _tvTakeAmt.setText(AppGlobals.formatPrice(resultItems[17]));
                        }
                        else
                        {
                            _tvTakeAmt.setText("(수수료15%)");
                        }
                        _tvTakeAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    }
                    else if (AppGlobals.getPayMethodName(resultItems[20]).compareTo("신용") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("송금") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("미수") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("카드") == 0)
                    {
                        if (resultItems[12].compareTo("Y") == 0)
                        {
                            _tvTakeAmt.setText("");
                        }
                        else
                        {
                            if (resultItems[23].compareTo("Y") == 0)
                            {
                                _tvTakeAmt.setText(AppGlobals.formatPrice(resultItems[17]));
                            }
                            else
                            {
                                _tvTakeAmt.setText("(수수료15%)");
                            }

                            _tvTakeAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        }
                    }
                }
                else
                {
                    // Larger vehicles show item 17 for prepaid or collect orders and blank the fee
                    // for credit-type orders. Any other pay method leaves the text as set in the
                    // layout.
                    if (AppGlobals.getPayMethodName(resultItems[20]).compareTo("선불") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("착불") == 0)
                    {
                        _tvTakeAmt.setText(AppGlobals.formatPrice(resultItems[17]));
                    }
                    else if (AppGlobals.getPayMethodName(resultItems[20]).compareTo("신용") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("송금") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("미수") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("카드") == 0)
                    {
                        _tvTakeAmt.setText("");
                    }
                }
            }
            else
            {
                // For "다", "라" and "밴" without item 23 "Y", only "밴" with bYesSmall gets the 15%
                // label; every other case, including "밴" without bYesSmall, gets 23%.
                if (AppGlobals.getPayMethodName(resultItems[20]).compareTo("선불") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("착불") == 0)
                {
                    if (resultItems[23].compareTo("Y") == 0)
                    {
                        _tvTakeAmt.setText(AppGlobals.formatPrice(resultItems[17]));
                    }
                    else
                    {
                        if ((resultItems[3].compareTo("밴") == 0 && AppGlobals.userInfo.bYesSmall))
                        {
                            _tvTakeAmt.setText("(수수료15%)");
                        }
                        else if ((resultItems[3].compareTo("밴") == 0 && !AppGlobals.userInfo.bYesSmall))
                        {
                            _tvTakeAmt.setText("(수수료23%)");
                        }
                        else
                        {
                            _tvTakeAmt.setText("(수수료23%)");
                        }
                    }
                    _tvTakeAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                else if (AppGlobals.getPayMethodName(resultItems[20]).compareTo("신용") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("송금") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("미수") == 0 || AppGlobals.getPayMethodName(resultItems[20]).compareTo("카드") == 0)
                {
                    if (resultItems[12].compareTo("Y") == 0)
                    {
                        _tvTakeAmt.setText("");
                    }
                    else
                    {
                        if (resultItems[23].compareTo("Y") == 0)
                        {
                            _tvTakeAmt.setText(AppGlobals.formatPrice(resultItems[17]));
                        }
                        else
                        {
                            if ((resultItems[3].compareTo("밴") == 0 && AppGlobals.userInfo.bYesSmall))
                            {
                                _tvTakeAmt.setText("(수수료15%)");
                            }
                            else if ((resultItems[3].compareTo("밴") == 0 && !AppGlobals.userInfo.bYesSmall))
                            {
                                _tvTakeAmt.setText("(수수료23%)");
                            }
                            else
                            {
                                _tvTakeAmt.setText("(수수료23%)");
                            }
                        }
                        _tvTakeAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    }
                }
            }
        }

        // These two checks run after all branches above, so they override any fee text already
        // chosen.
        if(DialogUtil.isFeeHidden()) _tvTakeAmt.setText("");
        if(AppGlobals.userInfo.cGroupName.equals("DGS")) _tvTakeAmt.setText("");

        //길안내 버튼 비활성화
        Button btnOnRouteS = findViewById(R.id.kor_btnStartNavi);
        Button btnOnMapS = findViewById(R.id.kor_btnStartMap);
        Button btnOnRouteD = findViewById(R.id.kor_btnDestNavi);
        Button btnOnMapD = findViewById(R.id.kor_btnDestMap);

        LinearLayout _linearAllocMSG = findViewById(R.id.kor_AllocMsgLayout);
        // Only the confirm and cancel buttons stay visible. The navigation and map buttons are
        // disabled, because the order is not yet allocated.
        _linearAllocMSG.setVisibility(View.INVISIBLE);

        Button btnOnCenterCall = findViewById(R.id.kor_btnCenterCall);
        btnOnCenterCall.setVisibility(View.GONE);

        Button btnOnAlloc = findViewById(R.id.kor_btnAlloc);
        btnOnAlloc.setVisibility(View.VISIBLE);

        Button btnOnCancel = findViewById(R.id.kor_btnCancel);
        btnOnCancel.setVisibility(View.VISIBLE);

        Button btnOnComplete = findViewById(R.id.kor_btnComplete);
        btnOnComplete.setVisibility(View.INVISIBLE);

        Button btnOnCompInfo = findViewById(R.id.kor_btnCompInfo);
        btnOnCompInfo.setVisibility(View.INVISIBLE);

        Button btnOnClose = findViewById(R.id.kor_btnClose);
        btnOnClose.setVisibility(View.INVISIBLE);

        Button btnOnPostion = findViewById(R.id.btnCustPosition);
        Button btnOnPick = findViewById(R.id.kor_btnPickUp);
        Button btnOnInfoS = findViewById(R.id.kor_btnStartInfo);
        Button btnOnInfoD = findViewById(R.id.kor_btnDestInfo);

        btnOnPostion.setVisibility(View.GONE);
        btnOnPick.setVisibility(View.GONE);
        btnOnInfoS.setVisibility(View.GONE);
        btnOnInfoD.setVisibility(View.GONE);

        btnOnRouteS.setEnabled(false);
        btnOnMapS.setEnabled(false);
        btnOnRouteD.setEnabled(false);
        btnOnMapD.setEnabled(false);

        if(!countdownRunning)
        {
            Button btnAlloc = findViewById(R.id.kor_btnAlloc);
            // With retryCount 30 the button first reads "확정(30)", and the first tick message, code
            // 10000, is posted one second later. With a zero count or a bound socket it just reads
            // "확정".
            if(countdownSeconds > 0 && !socketBound)
            {
                countdownRunning = true;
                btnAlloc.setText("확정(" + countdownSeconds + ")");
                countdownHandler.sendEmptyMessageDelayed(10000, 1000);
            }
            else
            {
                btnAlloc.setText("확정");
            }
        }

        // 머니팁 설명
        LinearLayout _MoneyTipView = findViewById(R.id.kor_LinearMoneyTip2);
        TextView _tv_MoneyTip = findViewById(R.id.kor_tvMoneyTip2);
        // The payment-timing tip appears only for credit orders on the listed vehicle types. The
        // vehicle names here ("1t화물", "1.4t화물") differ from the "1t" and "1.4t" tested in the fee
        // logic.
        if(AppGlobals.getPayMethodName(resultItems[20]).compareTo("신용") == 0 && (resultItems[18].compareTo("1t화물") == 0 || resultItems[18].compareTo("1.4t화물") == 0 ||
                resultItems[18].compareTo("2.5t") == 0 || resultItems[18].compareTo("3.5t") == 0 || resultItems[18].compareTo("5t") == 0 || resultItems[18].compareTo("5축") == 0 || resultItems[18].compareTo("5플") == 0 || resultItems[18].compareTo("8t") == 0 || resultItems[18].compareTo("11t") == 0 || resultItems[18].compareTo("14t") == 0 || resultItems[18].compareTo("18t") == 0 || resultItems[18].compareTo("25t") == 0))
        {
            String strPayBil = resultItems[21];
            int nTipSelect = 0;
            try
            {
                // Unparsable text leaves 0, which selects the immediate-payment message.
                nTipSelect = Integer.parseInt(strPayBil);
            }
            catch(Exception e) { }
            String strMsg = "";

            // Values with no case of their own fall to the default. For example, 5 gives "5일 후
            // 입금되는 오더 입니다."
            switch(nTipSelect)
            {
                case 0:
                    strMsg = "즉시지급 되는 오더 입니다.";
                    break;
                case 1:
                    strMsg = "내일 입금되는 오더 입니다.";
                    break;
                case 3:
                    strMsg = "3일 후 입금되는 오더 입니다.";
                    break;
                case 7:
                    strMsg = "일주일 후 입금되는 오더 입니다.";
                    break;
                case 15:
                    strMsg = "보름 후 입금되는 오더 입니다.";
                    break;
                case 30:
                    strMsg = "한달 후 입금되는 오더 입니다.";
                    break;
                case 999:
                    strMsg = "후결제되는 오더입니다. 콜센타와 정산하세요.";
                    break;
                default:
                    strMsg = nTipSelect + "일 후 입금되는 오더 입니다.";
                    break;
            }

            _MoneyTipView.setVisibility(View.VISIBLE);
            String strPreOrderChk = resultItems[22];
            int nPreOrderChk = 0;
            try
            {
                nPreOrderChk = Integer.parseInt(strPreOrderChk);
            }
            catch(Exception e) { }
            // The value 9091 in item 22 appends the call-the-broker-first notice to the tip.
            if(nPreOrderChk == 9091)
                _tv_MoneyTip.setText(strMsg + "\n해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.");
            else
                _tv_MoneyTip.setText(strMsg);
        }
        else
        {
            // Outside the credit case the tip panel shows only when item 22 is 9091; otherwise it
            // is removed.
            String strPreOrderChk = resultItems[22];
            int nPreOrderChk = 0;
            try
            {
                nPreOrderChk = Integer.parseInt(strPreOrderChk);
            }
            catch(Exception e) { }
            if(nPreOrderChk == 9091)
            {
                _MoneyTipView.setVisibility(View.VISIBLE);
                _tv_MoneyTip.setText("해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.");
            }
            else
                _MoneyTipView.setVisibility(View.GONE);
        }

        Button btnOnAllocTemp = findViewById(R.id.kor_btnAlloc);

        btnOnAllocTemp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finishAllocation(1);
            }
        });

        Button btnOnCancel2 = findViewById(R.id.kor_btnCancel);

        btnOnCancel2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stops pending ticks first, so the handler cannot call finishAllocation a second
                // time after this cancel.
                if(countdownRunning)
                {
                    countdownRunning = false;
                    countdownHandler.removeMessages(10000);
                }

                finishAllocation(0);
            }
        });
    }

    @Override
    public final void onDestroy()
    {
        // Drops queued ticks so no countdown callback runs finishAllocation or touches views after
        // destruction.
        countdownHandler.removeMessages(10000);

        // Releases only the player created by the most recent tick.
        if(soundPlayer != null)
        {
            soundPlayer.release();
            soundPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Back counts as a decline and is consumed, so the default back handling never runs.
            case KeyEvent.KEYCODE_BACK :
                finishAllocation(0);
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Created during field initialisation on the activity's thread, so messages run on that
     * thread, where view updates are allowed.
     */
    public Handler countdownHandler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            if(msg.what == 10000)
            {
                // A tick that arrives after cancel was pressed does nothing and posts no further
                // tick.
                if(!countdownRunning) return;

                // Starting from 30, ticks 1 to 29 update the label and play the sound. Tick 30
                // reaches 0 and declines the order, about 30 seconds after onCreate.
                countdownSeconds--;
                if (countdownSeconds == 0)
                {
                    countdownRunning = false;
                    countdownHandler.removeMessages(10000);

                    finishAllocation(0);
                }
                else
                {
                    Button btnAlloc = findViewById(R.id.kor_btnAlloc);

                    try
                    {
                        // A new player is created on every tick and replaces the previous
                        // reference; the completion listener is attached to release it.
                        soundPlayer = new MediaPlayer();
                        soundPlayer.setOnPreparedListener(new MediaPlayStartListener());
                        soundPlayer.setOnCompletionListener(new ReleaseMediaOnCompletionListener());

                        // Uses the raw resource's offset and length because the sound sits inside
                        // the APK rather than in a standalone file. The descriptor is closed once
                        // prepare has read it.
                        AssetFileDescriptor afd = getResources().openRawResourceFd( R.raw.card2 );
                        soundPlayer.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
                        soundPlayer.prepare();
                        afd.close();
                        soundPlayer.setVolume(10,10);
                    }
                    catch(IOException e) { e.printStackTrace(); }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.d("ERROR","Play Sound Error");
                    }

                    // Each tick posts the next one, so the countdown continues only while ticks
                    // keep re-posting themselves.
                    btnAlloc.setText("확정("+countdownSeconds+")");
                    countdownHandler.sendEmptyMessageDelayed(10000, 1000);
                }
            }
        }
    };
}
