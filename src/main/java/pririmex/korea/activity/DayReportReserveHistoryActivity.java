/*
 * Shows a daily money report. onCreate binds to SocketService and registers DataReceiver for the
 * "MONEYREPORTTAB1" action. Once the service connects, SocketConnection sends a command-291
 * request tagged with that action. DataReceiver then splits the broadcast reply into fields and
 * writes them, in a fixed order, into the layout's text views. The request button's label and
 * enabled state come from AppGlobals.userInfo.requestAccount, and the back key and close button
 * both finish with RESULT_OK. onDestroy releases the binding and the receiver, guided by the
 * bindRequested and serviceBound flags.
 */
package pririmex.korea.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

public class DayReportReserveHistoryActivity extends Activity
{
	/**
	 * Set only once the connection callback hands over the binder, and cleared again on disconnect
	 * or destroy.
	 */
	public SocketService	socketService = null;
	public boolean			serviceBound = false;
	/**
	 * Set before bindService so that onDestroy unbinds even when the connection never completed.
	 */
	private boolean			bindRequested = false;
	
	/**
	 * A single instance, because unbindService must receive the same connection object that was
	 * given to bindService.
	 */
	public SocketConnection serviceConnection = new SocketConnection();
	/**
	 * One listener for both buttons, which tells them apart by view id.
	 */
	public ButtonClickListener clickListener = new ButtonClickListener();
	
	public Button requestButton;
	
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_dayreport_new);
        
        AppGlobals.currentActivity = this;
		
        DisplayMetrics displayMetrics = new DisplayMetrics();
        
        // On a new instance this flag is still false, so the bind is made here.
        if(serviceBound == false)
        {
	        // 서비스 연결하기
	        Intent intent = new Intent(this, SocketService.class);
	        bindRequested = true;
	        // The application context is used both here and in onDestroy, and unbinding must go
	        // through the same context that bound.
	        getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        
        // 이체 요청 버튼
        requestButton = (Button) findViewById(R.id.kor_btnRequest); 
        requestButton.setOnClickListener(clickListener);
        
        // 현재 화면 닫기 버튼
        Button closeButton = (Button) findViewById(R.id.kor_btnClose);
        closeButton.setOnClickListener(clickListener);
        
        // 계좌 이체 사용 여부
        if(AppGlobals.userInfo.requestAccount.compareTo("Y") == 0)
			requestButton.setText("EB 카드 이체");
		else if(AppGlobals.userInfo.requestAccount.compareTo("C") == 0)
			requestButton.setText("실시간 계좌이체");
		else
		{
			// Any requestAccount value other than "Y" or "C" leaves the button disabled, so its
			// click branch cannot run.
			requestButton.setEnabled(false);
			requestButton.setBackgroundResource(R.drawable.kor_ordersel_off);
		}
        
        // 서버 데이터 수신 등록하기
  		dataReceiver = new DataReceiver();
  		// Connection callbacks run on the main thread after onCreate returns, so this receiver is
  		// registered before the request is sent and cannot miss the reply. The flagged variant
  		// keeps other apps from delivering this action on newer platforms.
  		if(Build.VERSION.SDK_INT >= 31) {
  			registerReceiver(dataReceiver, new IntentFilter("MONEYREPORTTAB1"), RECEIVER_NOT_EXPORTED);
  		} else {
  			registerReceiver(dataReceiver, new IntentFilter("MONEYREPORTTAB1"));
  		}
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		
		// Unbind whenever a bind was requested, even if the connection has not completed or was
		// lost. The flags are cleared first so they never report a binding that has been released.
		if(bindRequested == true)
		{
			bindRequested = false;
			serviceBound = false;
			getApplicationContext().unbindService(serviceConnection);
		}
		
        if(dataReceiver != null)
        {
        	unregisterReceiver(dataReceiver);
        }
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// Consuming the back press here stops the default handling from finishing the activity on
		// key down. onKeyUp finishes instead, with a result.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The launching intent is handed back as result data, the same as the close button
			// does.
			Intent intentData = getIntent();

			setResult(Activity.RESULT_OK, intentData);
			
			finish();
			
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	// 소켓서비스 바인딩
	private final class SocketConnection implements ServiceConnection
	{
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// The cast assumes the service returns its own LocalBinder, which works only when the
			// service runs in this process.
			SocketService.LocalBinder localBinder = (SocketService.LocalBinder) service;
			
			socketService = localBinder.getService();
			
			serviceBound = true;
			
			try
			{
				//수금 / 입금 내역
				RequestPacket reqPacket = new RequestPacket();
				
				// type and command are set before build() is called.
				reqPacket.type = '\u0065';
				reqPacket.command = 291;
				reqPacket.build();
				
				// The action string passed here is the one DataReceiver is registered for, so the
				// reply is routed back to this screen.
				socketService.DataSend(reqPacket, "MONEYREPORTTAB1");
			}
			catch(Exception e)
			{
				
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// bindRequested is left true, so onDestroy still unbinds after a lost connection.
			socketService = null;
			serviceBound = false;
		}
	}
	
	// 서버 데이터 수신
	public DataReceiver dataReceiver = null;
	
	/**
	 * Reads the ResponsePacket from the "DATA" extra, splits its text into fields and fills the
	 * views for the command it carries. Commands other than 291 and 135 are ignored.
	 */
	public final class DataReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			String strAction = intent.getAction();
			
			if(strAction.equals("MONEYREPORTTAB1") == true)
			{
				Bundle bundle = intent.getExtras();
	
				ResponsePacket data = (ResponsePacket) bundle.getParcelable("DATA");
				
				// String.split drops trailing empty fields, so the array holds fewer elements when
				// the last values are empty.
				String[] arrData = data.data.split("\u0018");
				
				// A cursor that advances by one for each field consumed, so the order of the
				// setText calls fixes the wire order.
				int nIndex = 0;
				
				switch(data.command)
				{
				// Expects 20 fields. Fields 0–2 are the cash, credit and total counts, and 3–5 are
				// the matching amounts, which is not the order in which the views are looked up.
				// Fields 6–12 are expense and income values, with workers insurance read before
				// employment insurance. Fields 13–15 are savings values, 16 is the transfer status
				// code, and 17–19 are the adjustment, today and remaining amounts.
				case 291:// 수금 / 입금 내역
				{
					TextView cash_count_text = (TextView) findViewById(R.id.cash_count_text);
					TextView cash_amount_text = (TextView) findViewById(R.id.cash_amount_text);
					TextView credit_count_text = (TextView) findViewById(R.id.credit_count_text);
					TextView credit_amount_text = (TextView) findViewById(R.id.credit_amount_text);
					TextView total_count_text = (TextView) findViewById(R.id.total_count_text);
					TextView total_amount_text = (TextView) findViewById(R.id.total_amount_text);

					TextView kor_tvAttendanceMoney = (TextView) findViewById(R.id.attendance_money_text);
					TextView employment_insurance_text = (TextView) findViewById(R.id.employment_insurance_text);
					TextView workers_insurance_text = (TextView) findViewById(R.id.workers_insurance_text);
					TextView kor_tvCallMoney = (TextView) findViewById(R.id.delivery_money_text);
					TextView etc_money_text = (TextView) findViewById(R.id.etc_money_text);
					TextView expense_total_text = (TextView) findViewById(R.id.expense_total_text);
					TextView income_total_text = (TextView) findViewById(R.id.income_total_text);

					TextView savings_start_text = (TextView) findViewById(R.id.savings_start_text);
					TextView savings_deposit_text = (TextView) findViewById(R.id.savings_deposit_text);
					TextView savings_withdrawal_text = (TextView) findViewById(R.id.savings_withdrawal_text);
					TextView transfer_status_text = (TextView) findViewById(R.id.transfer_status_text);
					TextView transfer_adjustment_text = (TextView) findViewById(R.id.transfer_adjustment_text);
					TextView transfer_today_text = (TextView) findViewById(R.id.transfer_today_text);
					TextView remain_amount_text = (TextView) findViewById(R.id.remain_amount_text);
					
					cash_count_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					credit_count_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					total_count_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					cash_amount_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					credit_amount_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					total_amount_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					
					kor_tvAttendanceMoney.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					workers_insurance_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					employment_insurance_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					kor_tvCallMoney.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					etc_money_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					expense_total_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					income_total_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					
					savings_start_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					savings_deposit_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					savings_withdrawal_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					
					// Reads field 16 without advancing. R, Y and N each map to a status message,
					// and any other value shows the no-information text.
					if(arrData[nIndex].compareTo("R") == 0)
						transfer_status_text.setText("이체 전송 중 입니다");
					
					else if(arrData[nIndex].compareTo("Y")== 0)
						transfer_status_text.setText("이체 완료 되었습니다");
					
					else if(arrData[nIndex].compareTo("N")== 0)
						transfer_status_text.setText("이체 취소 또는 실패하였습니다");
					
					else
						transfer_status_text.setText("이체 정보가 없습니다");
									
					// Skips past the status field, because the comparisons above read it without
					// incrementing.
					nIndex++;
					transfer_adjustment_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));

					transfer_today_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					remain_amount_text.setText(AppGlobals.formatPrice(arrData[nIndex++]));
				}
				break;
				
				// The first 12 fields, 0–11, are read through the cursor. The rest are read at
				// fixed positions 12–19, so this reply also carries 20 fields.
				case 135:// 일일수금액 / 입금 내역
				{
					TextView kor_tvDayMoneyResult = (TextView) findViewById(R.id.kor_tvDayMoneyResult);
					TextView kor_tvSendMoneyResult = (TextView) findViewById(R.id.kor_tvSendMoneyResult);
					TextView kor_tvCurrentMoneyResult = (TextView) findViewById(R.id.kor_tvCurrentMoneyResult);
					TextView kor_tvTotalIncomeAmountRight = (TextView) findViewById(R.id.kor_tvTotalIncomeAmountRight);
					
					TextView kor_tvCashCount = (TextView) findViewById(R.id.kor_tvCashCount);
					TextView kor_tvCash = (TextView) findViewById(R.id.kor_tvCash);
					TextView kor_tvCreditCount = (TextView) findViewById(R.id.kor_tvCreditCount);
					TextView kor_tvCredit = (TextView) findViewById(R.id.kor_tvCredit);
					TextView kor_tvTotalCount = (TextView) findViewById(R.id.kor_tvTotalCount);
					TextView kor_tvTotal = (TextView) findViewById(R.id.kor_tvTotal);
					
					TextView kor_tvAttendanceMoney = (TextView) findViewById(R.id.kor_tvAttendanceMoney);
					TextView kor_tvCallMoney = (TextView) findViewById(R.id.kor_tvCallMoney);
					TextView kor_tvCancelMoney = (TextView) findViewById(R.id.kor_tvCancelMoney);
					
					TextView kor_TextView07 = (TextView) findViewById(R.id.kor_TextView07);
					TextView kor_TextView12 = (TextView) findViewById(R.id.kor_TextView12);
					TextView kor_TextView24 = (TextView) findViewById(R.id.kor_TextView24);
					
					TextView kor_tvTruckCashCount = (TextView) findViewById(R.id.kor_tvTruckCashCount);
					TextView kor_tvTruckCash = (TextView) findViewById(R.id.kor_tvTruckCash);
					TextView kor_tvTruckCreditCount = (TextView) findViewById(R.id.kor_tvTruckCreditCount);
					TextView kor_tvTruckCredit = (TextView) findViewById(R.id.kor_tvTruckCredit);
					
					kor_tvDayMoneyResult.setText(AppGlobals.formatPrice(arrData[nIndex++]));					
					kor_tvSendMoneyResult.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					kor_tvCurrentMoneyResult.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					
					kor_tvCashCount.setText(AppGlobals.formatPrice(arrData[nIndex++]));					
					kor_tvCash.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					kor_tvCreditCount.setText(AppGlobals.formatPrice(arrData[nIndex++]));					
					kor_tvCredit.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					kor_tvTotalCount.setText(AppGlobals.formatPrice(arrData[nIndex++]));					
					kor_tvTotal.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					
					kor_tvAttendanceMoney.setText(AppGlobals.formatPrice(arrData[nIndex++]));					
					kor_tvCallMoney.setText(AppGlobals.formatPrice(arrData[nIndex++]));
					kor_tvCancelMoney.setText(AppGlobals.formatPrice(arrData[nIndex++]));					
					
					// The cursor would be 12 here, so the fixed index reads the next field in
					// sequence.
					kor_tvTotalIncomeAmountRight.setText(AppGlobals.formatPrice(arrData[12]));	
					
					// Field 13 is the status code, mapped as in the 291 reply.
					if(arrData[13].compareTo("R") == 0)
						kor_TextView07.setText("이체 전송 중 입니다");
					
					else if(arrData[13].compareTo("Y")== 0)
						kor_TextView07.setText("이체 완료 되었습니다");
					
					else if(arrData[13].compareTo("N")== 0)
						kor_TextView07.setText("이체 취소 또는 실패하였습니다");
					
					else
						kor_TextView07.setText("이체 정보가 없습니다");

					kor_TextView12.setText(AppGlobals.formatPrice(arrData[14]));
					kor_TextView24.setText(AppGlobals.formatPrice(arrData[15]));
					
					kor_tvTruckCashCount.setText(AppGlobals.formatPrice(arrData[16]));					
					kor_tvTruckCash.setText(AppGlobals.formatPrice(arrData[17]));
					kor_tvTruckCreditCount.setText(AppGlobals.formatPrice(arrData[18]));					
					kor_tvTruckCredit.setText(AppGlobals.formatPrice(arrData[19]));
				}
				break;				
				}			
			}
		}
	}
	
	/**
	 * Routes clicks by view id, for the request button and the close button.
	 */
	private final class ButtonClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			int nViewID = view.getId();
			
			if(nViewID == R.id.kor_btnRequest)
			{
				Intent intent = new Intent(DayReportReserveHistoryActivity.this, GetRiderAccountActivity.class);
				
				// With "C" the REALTIME extra is added. With "Y" the account screen opens without
				// it.
				if(AppGlobals.userInfo.requestAccount.compareTo("C") == 0)
					intent.putExtra("REALTIME", true);	//실시간 계좌 이체
				
				startActivity(intent);	// 액티비티 호출
			}
			else if(nViewID == R.id.kor_btnClose)
			{
				// Finishes with the launching intent as RESULT_OK data, matching what the back key
				// does.
				Intent intent = getIntent();

				setResult(Activity.RESULT_OK, intent);
				
				finish();
			}
		}
	}
}
