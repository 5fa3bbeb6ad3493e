/*
 * Shows one order passed in as the string array extra "ORDERITEM" and lets the driver confirm or
 * decline it, handing the outcome back to the caller through finishWithResult. onCreate fills the
 * views from fixed array indexes, works out the take-amount and payment-notice text, and then does
 * one of two things: binds SocketService for order type "11", or starts a countdown.
 * CountdownHandler re-posts message 10000 once a second, plays a sound and relabels the confirm
 * button, and declines the order when the count hits zero. The confirm button, the back key,
 * countdown expiry and the cancel button all end in finishWithResult, except that cancel sends a
 * request instead while cancelNeeded is set; onDestroy drops pending ticks and releases the
 * player.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import app.listeners.BaseActivity;
import app.listeners.MediaReleaseListener;
import app.listeners.MediaStartListener;
import app.listeners.TruckAllocConnectionListener;
import app.listeners.TruckAllocMessageReceiver;
import app.net2.RequestPacket;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

import java.io.IOException;

public class OrderDetailTruckAllocActivity  extends BaseActivity
{  
	/**
	 * These codes only choose the branch inside finishWithResult; setResult always receives the
	 * Activity constants, never these values.
	 */
	public static final int RESULT_CANCELED = 0;
	private static final int RESULT_OK = 1;
	
	/**
	 * Raw order fields read by fixed index in onCreate, which reads up to index 24, so the array
	 * needs at least 25 entries; index 5 is the order number and, with index 14, is what
	 * finishWithResult returns.
	 */
	public String[] orderItems;
	
	public final String tag  = getClass().getSimpleName();
	public MediaPlayer player = null;
	
	/**
	 * Seconds left before auto-decline; onCreate overwrites it with AppState.refreshIntervalSec,
	 * so 30 only holds before onCreate runs.
	 */
	public int countdown = 30;
	/**
	 * counting gates each tick, and serviceStarted set to true keeps the countdown from starting
	 * at all.
	 */
	public boolean counting = false;
	public boolean serviceStarted = false;
	
	/**
	 * Created as a field initializer on the thread that builds the activity, so its messages are
	 * handled there and it may touch views directly.
	 */
	public class CountdownHandler extends Handler {
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case 10000:{
				// A tick already queued after counting was cleared is dropped without re-posting,
				// which ends the chain.
				if (!counting) 
					return;
				
				// Pre-decrement: starting from 3, the button shows 3, then 2, then 1, and the
				// third tick reaches 0 and declines, so the driver gets exactly countdown seconds.
				if (--countdown == 0) {
					counting = false;
					// Clears any other queued ticks so none fire after the decline.
					countdownHandler.removeMessages(10000);
					finishWithResult(RESULT_CANCELED); 
				}
				else {
					try {
			    		// Each non-final tick builds a new player for the card2 raw sound,
			    		// attaching the listeners before prepare.
			    		player = new MediaPlayer();
			    		player.setOnPreparedListener(new MediaStartListener());
			    		player.setOnCompletionListener(new MediaReleaseListener());
			    		
			    		AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.card2);
			    		// The descriptor from openRawResourceFd points into the packaged file, so
			    		// offset and length are needed to read just this resource; the descriptor
			    		// may be closed once setDataSource has returned.
			    		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			    		player.prepare();
						afd.close();
						player.setVolume(10, 10);
			    	}
					
			    	catch (IOException e1) {
						e1.printStackTrace();
					}
			    	
			    	catch (Exception e1) {
						e1.printStackTrace();
						
						Log.d ("ERROR", "Play Sound Error");
					}
					
					((Button) findViewById(R.id.q_btnAlloc)).setText ("확정(" + countdown + ")");
					// The next tick is posted only from this non-final branch, so the chain
					// continues one message at a time.
					countdownHandler.sendEmptyMessageDelayed(10000, 1000);
				}
				break;
			}}
		}
	}
	public CountdownHandler countdownHandler = new CountdownHandler();

	public boolean cancelNeeded = false;
	public String orderKey = "";
	/**
	 * On confirm it always attaches ORDERNUM (index 5) and ORDERTRUCKGBN (index 14); on decline it
	 * attaches them only when enableNewConcept is "Y". The launching intent is reused as the
	 * result, so the caller's own extras go back with it. orderItems must already be set by
	 * onCreate.
	 */
	public final void finishWithResult(int resultCode) {
		Intent intent = this.getIntent();

		if (resultCode == RESULT_OK) {
			intent.putExtra("ORDERNUM", orderItems[5]);
			intent.putExtra("ORDERTRUCKGBN", orderItems[14]);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
		else {
			if (AppState.userInfo.enableNewConcept.equals("Y"))
			{
				intent.putExtra("ORDERNUM", orderItems[5]);
				intent.putExtra("ORDERTRUCKGBN", orderItems[14]);
			}

			setResult(Activity.RESULT_CANCELED, intent);
			this.finish();
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.q_orderdetailtruck_alloc);
        
        // The receiver is registered under this class's simple name, and TruckAllocMessageReceiver
        // gets a reference to this activity.
        receiver.register(tag);
        receiver.listener = new TruckAllocMessageReceiver(this);
        
        //회차정보 안보이게
    	LinearLayout llDS = (LinearLayout)findViewById(R.id.q_ll_dis_dest);
    	llDS.setVisibility(View.GONE);
    	LinearLayout llS = (LinearLayout)findViewById(R.id.q_ll_dis_current);
    	llS.setGravity(Gravity.BOTTOM);
    	
    	// For groups "DDD" and "DGS" the current-distance row is INVISIBLE rather than GONE, so it
    	// stays hidden but keeps its space.
    	if (AppState.userInfo.cGroupName.equals("DDD") || AppState.userInfo.cGroupName.equals("DGS"))
    		llS.setVisibility(View.INVISIBLE); //콜선택 시 회차정보를 보이진 않게 하되 공간은 차지한다.
    	
    	// A value of zero or less here means no countdown is started (see the check near the end
    	// of onCreate).
    	countdown = AppState.refreshIntervalSec;
    	
    	Button btnStartGPS = (Button)this.findViewById(R.id.q_btnStartNavi);
    	Button btnStartMap = (Button)this.findViewById(R.id.q_btnStartMap);
    	Button btnEndGPS = (Button)this.findViewById(R.id.q_btnDestNavi);
    	Button btnEndMap = (Button)this.findViewById(R.id.q_btnDestMap);
    	
        Intent intent = getIntent();
        orderItems = intent.getStringArrayExtra("ORDERITEM");
        
        TextView tvCanter = (TextView)this.findViewById(R.id.q_tvCenter);
        tvCanter.setText(orderItems[24]);
        
        TextView tvWeight = (TextView)this.findViewById(R.id.q_tvWeight);
        SpannableString builder;
        
        String strVAT = "";
        if (orderItems[12].equals("Y"))
        	strVAT = "(세금계산서)/";
        
        orderKey = orderItems[5]; //오더번호
        //자동콜 관련 이거 인텐트에서 추출힘
        String orderType = orderItems[6];
        // Type "11" binds the socket service and sets serviceStarted, which later skips the
        // countdown, so these orders are never auto-declined by the timer.
        if (orderType.equals("11"))
        {
        	//자동콜인 경우 서비스 시작
        	TruckAllocConnectionListener ssl = new TruckAllocConnectionListener(this);
			service.listener = ssl;
			service.bindToService(SocketService.class);
			
			serviceStarted = true;
        }
        
        // Text is the optional tax-invoice prefix, the division name, index 18 and index 19 joined
        // with "/".
        builder = new SpannableString(strVAT + TextUtil.getDivisionName(orderItems[7]) + "/" + orderItems[18] + "/" + orderItems[19]);
        // An urgent division colours only the prefix plus the name red; e.g. the 8-character
        // prefix "(세금계산서)/" plus "긴급" gives a span of 0 to 10. Anything else is black over the
        // whole text.
        if (TextUtil.getDivisionName(orderItems[7]).equals("긴급"))
        {
        	ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        	builder.setSpan(fcs, 0, strVAT.length()+TextUtil.getDivisionName(orderItems[7]).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
    	{
        	ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);
        	builder.setSpan(fcs, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}

        tvWeight.setText(builder);
        
        try
        {
        	TextView tvGps = (TextView)this.findViewById(R.id.q_tvGPS);
        	// Concatenation tolerates null, so the "0.0KM" fallback is reached only when index 0
        	// or the view itself can't be read.
        	tvGps.setText(orderItems[0] + "KM");
        }catch(Exception e)
        {
        	TextView tvGps = (TextView)this.findViewById(R.id.q_tvGPS);
        	tvGps.setText("0.0KM");
        }
        TextView tvCount = (TextView)this.findViewById(R.id.q_tvCount);
        tvCount.setText(orderItems[15]);
        TextView tvStart = (TextView)this.findViewById(R.id.q_tvStart);
        tvStart.setText(orderItems[9]);
        TextView tvDest = (TextView)this.findViewById(R.id.q_tvDest);
        tvDest.setText(orderItems[10]);
        TextView tvPayGBN = (TextView)this.findViewById(R.id.q_tvPayGBN);
        // The displayed payment name is remapped: "신용" is shown as "인수증", and "송금", "미수" or "카드"
        // are shown as "신용"; any other name is shown unchanged.
        if (AppState.getPaymentTypeName(orderItems[20]).compareTo("신용") == 0)
			tvPayGBN.setText("인수증");
		else
		{
			if (AppState.getPaymentTypeName(orderItems[20]).compareTo("송금") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("미수") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("카드") == 0)
				tvPayGBN.setText("신용");
			else
				tvPayGBN.setText(AppState.getPaymentTypeName(orderItems[20]));
		}
        TextView tvChargeAmt = (TextView)this.findViewById(R.id.q_tvChargeAMT);
        // Index 4 is scaled by 1000 and truncated; e.g. "12.5" becomes 12500 before formatting,
        // and an unparseable value becomes 0.
        String tmonStrAmt = orderItems[4];
    	float tmonAmt = 0;
    	try { tmonAmt = Float.parseFloat(tmonStrAmt); }
    	catch (Exception e) { }
    	tmonAmt = tmonAmt * 1000;
        tmonStrAmt = "" + (int)tmonAmt;
        tvChargeAmt.setText(AppState.formatNumber(tmonStrAmt));
    	
        TextView tvTakeAmt = (TextView)this.findViewById(R.id.q_tvTakeAMT);
        Activity currentActivity = AppState.currentActivity;
    	
        String orderLocal = "";
        // The first character of index 1; an empty or null value leaves orderLocal as "", and "X"
        // blanks the take amount.
        try { orderLocal = orderItems[1].subSequence(0, 1).toString(); }
        catch (Exception e) {}
        if (orderLocal.equals("X"))
        {
        	tvTakeAmt.setText("");
        }
        else
        {
        	// For classes "다", "라" and "밴" in index 3, the first two payment names, or a
        	// credit-like name on an order without the index 12 invoice flag, get an amount or fee
        	// label; a credit-like name with the flag gets a blank, and other names keep the
        	// layout's default text.
        	if (orderItems[3].compareTo("다") == 0 || orderItems[3].compareTo("라") == 0 || orderItems[3].compareTo("밴") == 0)
        	{
        		//세금계산서 없는 신용 오더도 선불/착불처럼 표시
        		if (AppState.getPaymentTypeName(orderItems[20]).compareTo("선불") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("착불") == 0
        				|| ((AppState.getPaymentTypeName(orderItems[20]).compareTo("신용") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("송금") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("미수") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("카드") == 0)
        						&& orderItems[12].compareTo("Y") != 0))
        		{
					// An index 23 of "Y" shows the formatted index 17 amount. Otherwise a fee
					// label is shown, which is 15% only when bYesSmall is set and the class is
					// "밴", and 23% in every other case.
					if (orderItems[23].compareTo("Y") == 0)
					{
						tvTakeAmt.setText(AppState.formatNumber(orderItems[17]));
					}
					else
					{						
						if (!AppState.userInfo.bYesSmall)
						{
							//소형 게산기가 아닌 경우
							if(orderItems[3].compareTo("밴")==0) 
							{
								//밴일 경우 소형만 15%
								tvTakeAmt.setText("(수수료23%)");
							}
							else 
							{
								tvTakeAmt.setText("(수수료23%)");
							}
						}
						else
						{														
							if (orderItems[3].compareTo("밴")==0) 							
							{
								tvTakeAmt.setText("(수수료15%)");
							}
							else 
							{								
								tvTakeAmt.setText("(수수료23%)");
							}
						}
					}
					tvTakeAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        		}
        		else if (AppState.getPaymentTypeName(orderItems[20]).compareTo("신용") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("송금") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("미수") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("카드") == 0)
        		{
        			if (orderItems[12].compareTo("Y") == 0) //세금계산서존재시 안보이게
        			{
        				tvTakeAmt.setText("");
        			}
        		}
        	}
        	else if (orderItems[18].compareTo("1t") == 0 || orderItems[18].compareTo("1.4t") == 0)
        	{
        		//세금계산서 없는 신용 오더도 선불/착불처럼 표시
        		if (AppState.getPaymentTypeName(orderItems[20]).compareTo("선불") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("착불") == 0
        				|| ((AppState.getPaymentTypeName(orderItems[20]).compareTo("신용") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("송금") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("미수") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("카드") == 0)
        						&& orderItems[12].compareTo("Y") != 0))
        		{
					if (orderItems[23].compareTo("Y") == 0)
					{
						tvTakeAmt.setText(AppState.formatNumber(orderItems[17]));
					}
					else
					{
						tvTakeAmt.setText("(수수료15%)");
					}
					tvTakeAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        		}
        		else if (AppState.getPaymentTypeName(orderItems[20]).compareTo("신용") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("송금") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("미수") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("카드") == 0)
        		{
        			if (orderItems[12].compareTo("Y") == 0) //세금계산서존재시 안보이게
        			{
        				tvTakeAmt.setText("");
        			}
        		}
        	}
        	else
        	{
        		// For all other orders only "선불" and "착불" show the index 17 amount; credit-like
        		// names are blanked whatever index 12 holds.
        		if (AppState.getPaymentTypeName(orderItems[20]).compareTo("선불") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("착불") == 0)
        		{
					tvTakeAmt.setText(AppState.formatNumber(orderItems[17]));
        		}
        		else if (AppState.getPaymentTypeName(orderItems[20]).compareTo("신용") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("송금") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("미수") == 0 || AppState.getPaymentTypeName(orderItems[20]).compareTo("카드") == 0)
        		{
        			tvTakeAmt.setText("");
        		}
        	}
        }
        
        // These overrides run after all the branches above, so hidden fees or the DGS group blank
        // the take amount whatever was set before.
        if (AppUtils.isFeeHidden())
        {
        	tvTakeAmt.setText("");
        }
        
        if (AppState.userInfo.cGroupName.equals("DGS"))
        {
        	//DGS용역의 경우 수수료 미표시
        	tvTakeAmt.setText("");
        }
        // The shared layout is reduced to the pre-allocation state: navigation and map buttons are
        // disabled and post-allocation controls are hidden, leaving only confirm and cancel.
        btnStartGPS.setEnabled(false);
		btnStartMap.setEnabled(false);
		btnEndGPS.setEnabled(false);
		btnEndMap.setEnabled(false);
		
		LinearLayout llay = (LinearLayout)this.findViewById(R.id.q_AllocMsgLayout);
		llay.setVisibility(View.INVISIBLE);
		Button btnCenter = (Button)this.findViewById(R.id.q_btnCenterCall);
		btnCenter.setVisibility(View.GONE);
		
		Button btnAlloc = (Button)this.findViewById(R.id.q_btnAlloc);
        btnAlloc.setVisibility(View.VISIBLE);
		Button cancelButton = (Button)this.findViewById(R.id.q_btnCancel);
        cancelButton.setVisibility(View.VISIBLE);
        
        Button btnComplete = (Button)this.findViewById(R.id.q_btnComplete);
        btnComplete.setVisibility(View.INVISIBLE);
        Button btnCompInfo = (Button)this.findViewById(R.id.q_btnCompInfo);
        btnCompInfo.setVisibility(View.INVISIBLE);
        Button btnClose = (Button) findViewById(R.id.q_btnClose);
		btnClose.setVisibility(View.INVISIBLE);
		
		View personButton = (Button) this.findViewById(R.id.btnCustPosition);
		View btnpickup = (Button) findViewById(R.id.q_btnPickUp);
		View btnStartInfo = (Button) findViewById(R.id.q_btnStartInfo);
		View btnDestInfo = (Button) findViewById(R.id.q_btnDestInfo);
		
		personButton.setVisibility(View.GONE);
		btnpickup.setVisibility(View.GONE);
		btnStartInfo.setVisibility(View.GONE);
		btnDestInfo.setVisibility(View.GONE);
		
		// counting is always false at this point in onCreate; the countdown starts only with a
		// positive countdown and no bound service, and otherwise the button shows a plain label.
		if (!counting) {
			Button btnAlloc1 = (Button) findViewById(R.id.q_btnAlloc);
			if (countdown > 0 && serviceStarted == false) {
				counting = true;
				btnAlloc1.setText("확정(" + countdown + ")");
				countdownHandler.sendEmptyMessageDelayed(10000, 1000);
			}
			else
				btnAlloc1.setText("확정");
		}
		
		//아래에 머니팁 관련 로직 짐
		LinearLayout LinearMoneyTip2 = (LinearLayout)findViewById(R.id.q_LinearMoneyTip2);
		TextView tvMoneyTip2 = (TextView)findViewById(R.id.q_tvMoneyTip2);

		// A credit order on a listed tonnage always shows the tip panel. Index 21 picks the
		// message: 0, 1, 3, 7, 15, 30 and 999 have fixed texts, any other number gets a generic
		// "N일 후" text, and an unparseable value counts as 0.
		if (AppState.getPaymentTypeName(orderItems[20]).compareTo("신용") == 0)
		{
			String hNumber = orderItems[18];

			if (hNumber.compareTo("1t화물") == 0 || hNumber.compareTo("1.4t화물") == 0 || hNumber.compareTo("2.5t") == 0
					|| hNumber.compareTo("3.5t") == 0 || hNumber.compareTo("5t") == 0 || hNumber.compareTo("5축") == 0
					|| hNumber.compareTo("5플") == 0 || hNumber.compareTo("8t") == 0 || hNumber.compareTo("11t") == 0
					|| hNumber.compareTo("14t") == 0 || hNumber.compareTo("18t") == 0 || hNumber.compareTo("25t") == 0)
			{
				String tempstr = "";
				String cYes = orderItems[22];	//계약여부
				String dayType = orderItems[21];
				int day = 0;
				try { day = Integer.parseInt(dayType); }
		    	catch (Exception e) { }

				if (day == 0)
					tempstr = "즉시지급 되는 오더 입니다.";
				else if (day == 1)
					tempstr = "내일 입금되는 오더 입니다.";
				else if (day == 3)
					tempstr = "3일 후 입금되는 오더 입니다.";
				else if (day == 7)
					tempstr = "일주일 후 입금되는 오더 입니다.";
				else if (day == 15)
					tempstr = "보름 후 입금되는 오더 입니다.";
				else if (day == 30)
					tempstr = "한달 후 입금되는 오더 입니다.";
				else if (day == 999)
					tempstr = "후결제되는 오더입니다. 콜센타와 정산하세요.";
				else
					tempstr = day + "일 후 입금되는 오더 입니다.";

				LinearMoneyTip2.setVisibility(View.VISIBLE);
				int contract = 0;
				try { contract = Integer.parseInt(cYes); }
				catch (Exception e) { }
				// When index 22 parses to 9090, a second line asking the driver to call first is
				// appended.
				if (contract == 9090)
					tempstr += "\n해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.";
				tvMoneyTip2.setText(tempstr);
			}
			else
			{
				//톤수가 아닌 오더들
				String cYes = orderItems[22];	//계약여부
				// Outside the tonnage list, the panel appears only for the 9090 notice and is
				// otherwise removed.
				int contract = 0;
				try { contract = Integer.parseInt(cYes); }
				catch (Exception e) { }
				if (contract == 9090)
				{
					LinearMoneyTip2.setVisibility(View.VISIBLE);
					tvMoneyTip2.setText("해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.");
				}
				else
				{
					LinearMoneyTip2.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			// Non-credit orders use the same rule: only the 9090 notice shows the panel.
			String cYes = orderItems[22];	//계약여부
			int contract = 0;
			try { contract = Integer.parseInt(cYes); }
			catch (Exception e) { }
			if (contract == 9090)
			{
				LinearMoneyTip2.setVisibility(View.VISIBLE);
				tvMoneyTip2.setText("해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.");
			}
			else
			{
				LinearMoneyTip2.setVisibility(View.GONE);
			}
		}
		
		Button btnCnfAlloc = (Button)this.findViewById(R.id.q_btnAlloc);
		btnCnfAlloc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming while the countdown runs leaves counting set; onDestroy removing
				// message 10000 is what stops further ticks.
				finishWithResult(RESULT_OK);
			}
		});
		
		Button btnCancel = (Button) this.findViewById(R.id.q_btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// cancelNeeded is false unless other code sets it; while it stays false, cancel
				// just declines.
				if (cancelNeeded)
					try {
						// Request type 101, command 274, with fields "U", nine empty fields and
						// the order key, built before sending through the bound service; this path
						// does not finish the activity.
						RequestPacket requestPacket = new RequestPacket();
						requestPacket.type = 101;
						requestPacket.command = 274;

						requestPacket.addField("U");
						for (int i = 0; i < 9; i++)
							requestPacket.addField("");
						requestPacket.addField(orderKey);
						requestPacket.build();

						service.sendData(requestPacket, tag);
					} catch (Exception e) {
						e.printStackTrace();
					}
				else
					finishWithResult(RESULT_CANCELED);
			}
		});
		
    }
    
    @Override
	public void onDestroy() {
    	// Removing pending ticks keeps the handler from updating views or calling finishWithResult
    	// after destruction; only the most recent player is released.
    	countdownHandler.removeMessages(10000);

		if (player != null) {
			player.release();
			player = null;
		}

		super.onDestroy();
	}

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back counts as a decline, and returning true consumes the event so the superclass
		// handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(RESULT_CANCELED);
			return true;
		}

        return super.onKeyUp(keyCode, event);
    }
}
