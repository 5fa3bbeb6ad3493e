package pririmex.woori.activity;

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

import app.dialog.AppUtils;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

public class DayReportReserveHistoryActivity extends Activity
{
	/**
	 * Kept as a field so onCreate can relabel or disable the button according to the user's
	 * requestAccount value.
	 */
	public Button m_btnRequest;
	/**
	 * True from onServiceConnected until onServiceDisconnected or onDestroy; onCreate checks it so
	 * it does not bind a second time.
	 */
	public boolean _blnBindService;
	public SocketService _SocketService;
	public ReportReceiver _ServiceReceiver;
	/**
	 * Holds the return value of bindService; onDestroy unbinds only when it is true and clears it
	 * so the unbind runs once.
	 */
	private boolean _blnBound;

	/**
	 * The request is sent from this callback rather than from onCreate because _SocketService only
	 * exists once the binding has completed.
	 */
	public ServiceConnection _serviceConnection =  new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            _SocketService = ((SocketService.LocalBinder)service).getService();
            _blnBindService = true;	
            
            try {
				RequestPacket _request = new RequestPacket();
				// This type/command pair asks for the report that ReportReceiver's case 291
				// parses.
				_request.type =  101;
				_request.command =  291;
				_request.build();
				
				// The tag must match the IntentFilter action registered in onCreate and the action
				// checked in ReportReceiver, or the reply will not reach this screen.
				_SocketService.DataSend(_request, "MONEYREPORTTAB1");
            }catch (Exception e) { }
        }
        // On an unexpected disconnect only the reference and flag are cleared; the binding itself
        // stays until onDestroy unbinds it.
        public void onServiceDisconnected(ComponentName name) {
            _SocketService = null;
            _blnBindService = false;
        }
    };
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_dayreport_new);
        
        // 현재 엑티비티 지정
		AppState.currentActivity = this;
		
		// 데이터 초기화
		DisplayMetrics dm = new DisplayMetrics();


		// SocketService Bind 한다
        if(!_blnBindService)
        {
	        Intent service = new Intent(DayReportReserveHistoryActivity.this, SocketService.class); 
	        // Binding goes through the application context, so onDestroy must unbind through the
	        // application context with this same connection object.
	        _blnBound = (DayReportReserveHistoryActivity.this).getApplicationContext().bindService(service, _serviceConnection, Context.BIND_AUTO_CREATE);
        }

		// 계좌이체 요청 버튼을 활성화 시킨다.
		m_btnRequest = (Button)findViewById(R.id.q_btnRequest);
		m_btnRequest.setOnClickListener(ButtonClickListener);

		Button btn = (Button)findViewById( R.id.q_btnClose );  
		btn.setOnClickListener(ButtonClickListener);    	

		// "Y" labels the button for EB card transfer and "C" for real-time account transfer; any
		// other value disables it and swaps in the off background, so the transfer screen cannot
		// be opened.
		if(AppState.userInfo.requestAccount.compareTo("Y") == 0)
		   m_btnRequest.setText("EB 카드 이체");
		else if(AppState.userInfo.requestAccount.compareTo("C") == 0)
		   m_btnRequest.setText("실시간 계좌이체");
		else
		{
			m_btnRequest.setEnabled(false);
			m_btnRequest.setBackgroundResource(R.drawable.ordersel_off);
		}
		
        _ServiceReceiver = new ReportReceiver();
        // On SDK 31 and above, the overload with a flag registers the receiver as not exported,
        // limiting it to broadcasts from this app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 31) {
            this.registerReceiver(
                    _ServiceReceiver,
                    new IntentFilter("MONEYREPORTTAB1"),
                    RECEIVER_NOT_EXPORTED);
        } else{
			this.registerReceiver(
					_ServiceReceiver,
					new IntentFilter("MONEYREPORTTAB1")
			);
		}
    }    
    
    @Override
    public final void onDestroy()
    {
    	super.onDestroy();
    	
        // Unbinds only if bindService reported success, because unbinding a connection that was
        // never bound throws.
        if(_blnBound)
        {
        	_blnBound = false;
        	_blnBindService = false;
        	(DayReportReserveHistoryActivity.this).getApplicationContext().unbindService(_serviceConnection);
        }

    	// Pairs with the registration at the end of onCreate.
    	if(_ServiceReceiver != null)
    	    this.unregisterReceiver(_ServiceReceiver);    	    
    }
    
    //==========================================
    // DialogButton Click 이벤트 처리
    //==========================================												 
    public View.OnClickListener ButtonClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
		{
          	// Both buttons share this listener, so the view id decides the action.
          	switch(v.getId())
           	{
           	case R.id.q_btnRequest :				   //-- 계좌이체 화면으로 전환
           		{
           			Intent intent = new Intent(DayReportReserveHistoryActivity.this, GetRiderAccountActivity.class);
           			// Only "C" accounts get the REALTIME extra set to true; "Y" accounts open the
           			// same screen without it, and other values never get here because the button
           			// is disabled.
           			if(AppState.userInfo.requestAccount.compareTo("C") == 0)
           				intent.putExtra("REALTIME", true);
           			startActivity(intent);
           		}
           		break;

           	case R.id.q_btnClose :                 //-- 정산내역 화면 종료
           		// Hands the launching intent back unchanged with RESULT_OK, the same result the
           		// back key produces in onKeyUp.
           		Intent intent = getIntent();
        		setResult(RESULT_OK,intent);
        		finish();
           		break;
           	}
		}
    };     

    //==========================================
    // SocketService 에서 BroadCast된 데이터 처리
    //==========================================
    public final class ReportReceiver extends BroadcastReceiver
    {
		public void onReceive(Context context, Intent intent)
    	{
    	    String action = intent.getAction();

	        // 정산내역 데이터가 수신되면..
			if (action.equals("MONEYREPORTTAB1"))
	        {
				// The reply arrives as a ResponsePacket parcelable stored under the "DATA" extra.
				ResponsePacket response = (ResponsePacket) (intent.getExtras()).getParcelable("DATA");
				// String.split drops trailing empty fields. Each case below therefore relies on
				// the reply carrying values up to the highest index it reads, which is 19 in both
				// cases.
				String[] _value = response.data.split("\u0018");

				// The same action carries different commands, and each command has its own field
				// order.
				switch(response.command)
				{
					//##----------------------------------------------
					//## [291] 콜방명단 이체 대기내역 조회
					//##----------------------------------------------
					case 291:  

			        	// The views are looked up again on every broadcast instead of being cached
			        	// in fields.
			        	TextView cash_count_text = (TextView)findViewById(R.id.cash_count_text);				            //-- 현금 콜 건수
			        	TextView cash_amount_text = (TextView)findViewById(R.id.cash_amount_text);	                        //-- 현금 콜 금액
			        	TextView credit_count_text = (TextView)findViewById(R.id.credit_count_text);                     //-- 외상 콜 건수
			        	TextView credit_amount_text = (TextView)findViewById(R.id.credit_amount_text);	                    //-- 외상 콜 금액
			        	TextView total_count_text = (TextView)findViewById(R.id.total_count_text);	                        //-- 총 콜 건수
			        	TextView total_amount_text = (TextView)findViewById(R.id.total_amount_text);	                    //-- 총 콜 금액

			        	TextView attendance_money_text = (TextView)findViewById(R.id.attendance_money_text);	            //-- 출근비
			        	TextView employment_insurance_text = (TextView)findViewById(R.id.employment_insurance_text);	    //-- 고용보험
			        	TextView workers_insurance_text = (TextView)findViewById(R.id.workers_insurance_text);	        //-- 산재보험
			            TextView delivery_money_text = (TextView)findViewById(R.id.delivery_money_text);	                //-- 탁송비
			            TextView etc_money_text = (TextView)findViewById(R.id.etc_money_text);	                            //-- 기타
			        	TextView expense_total_text = (TextView)findViewById(R.id.expense_total_text);	                    //-- 지출금액(합계)

			            TextView income_total_text = (TextView)findViewById(R.id.income_total_text);                     //-- 매출금액(합계)
				        TextView savings_start_text = (TextView)findViewById(R.id.savings_start_text);                   //-- 기초저축액
				        TextView savings_deposit_text = (TextView)findViewById(R.id.savings_deposit_text);	            //-- 입금저축액
				        TextView savings_withdrawal_text = (TextView)findViewById(R.id.savings_withdrawal_text);	        //-- 출금저축액

				        //-- 이체상태
				        TextView transfer_status_text = (TextView)findViewById(R.id.transfer_status_text);

				        TextView transfer_adjustment_text = (TextView)findViewById(R.id.transfer_adjustment_text);	    //-- 이체정산금
				        TextView transfer_today_text = (TextView)findViewById(R.id.transfer_today_text);                  //-- 당일잔금
				        TextView remain_amount_text = (TextView)findViewById(R.id.remain_amount_text);                    //-- 잔여액

						// For 291 the three counts come first (0 to 2) and the three amounts next
						// (3 to 5), so each row pairs index i with i + 3. For example, cash uses 0
						// and 3, and total uses 2 and 5.
						cash_count_text.setText(AppState.formatNumber(_value[0]));
				        cash_amount_text.setText(AppState.formatNumber(_value[3]));
				        credit_count_text.setText(AppState.formatNumber(_value[1]));
				        credit_amount_text.setText(AppState.formatNumber(_value[4]));				        
				        total_count_text.setText(AppState.formatNumber(_value[2]));
				        total_amount_text.setText(AppState.formatNumber(_value[5]));				        

				        attendance_money_text.setText(AppState.formatNumber(_value[6]));				        
				        // The two insurance fields arrive in reverse display order: employment is
				        // at index 8 and workers' insurance at 7.
				        employment_insurance_text.setText(AppState.formatNumber(_value[8]));
				        workers_insurance_text.setText(AppState.formatNumber(_value[7]));				        
				        delivery_money_text.setText(AppState.formatNumber(_value[9]));				        
				        etc_money_text.setText(AppState.formatNumber(_value[10]));				        
				        expense_total_text.setText(AppState.formatNumber(_value[11]));				        

				        income_total_text.setText(AppState.formatNumber(_value[12]));				        
				        savings_start_text.setText(AppState.formatNumber(_value[13]));				        
				        savings_deposit_text.setText(AppState.formatNumber(_value[14]));				        				        
				        savings_withdrawal_text.setText(AppState.formatNumber(_value[15]));
				        
				        // The status letter is at index 16: R, Y and N each have a message, and
				        // any other value, including an empty one, shows the no-information text.
				        String m_Status = _value[16];
				        if(m_Status.compareTo("R") == 0)
				            transfer_status_text.setText("이체 전송 중 입니다");
				        else if(m_Status.compareTo("Y") == 0)
				        	transfer_status_text.setText("이체 완료 되었습니다");
				        else if(m_Status.compareTo("N") == 0)
				        	transfer_status_text.setText("이체 취소 또는 실패하였습니다");
				        else
				        	transfer_status_text.setText("이체 정보가 없습니다");

				        // Indexes 17 to 19 are the transfer settlement amount, the same-day
				        // balance and the remaining amount.
				        transfer_adjustment_text.setText(AppState.formatNumber(_value[17]));
				        transfer_today_text.setText(AppState.formatNumber(_value[18]));
				        remain_amount_text.setText(AppState.formatNumber(_value[19]));
					break;
					  
			        //##----------------------------------------------
			        //## [135] 당일 배차 정산내역 정보 조회
			        //##----------------------------------------------
					case 135:
					{
			        	// Command 135 fills a different set of views from the same layout, with
			        	// its own field order.
			        	TextView q_tvDayMoneyResult = (TextView)findViewById(R.id.q_tvDayMoneyResult);													 //-- 당일지급액
			        	TextView q_tvSendMoneyResult = (TextView)findViewById(R.id.q_tvSendMoneyResult);                                                         //-- 전일(돌려) 지급액
			        	TextView q_tvCurrentMoneyResult = (TextView)findViewById(R.id.q_tvCurrentMoneyResult);                                                   //-- 잔액
			        	TextView q_tvTotalIncomeAmountRight = (TextView)findViewById(R.id.q_tvTotalIncomeAmountRight);                                           //-- 매출금

			        	TextView q_tvCashCount = (TextView)findViewById(R.id.q_tvCashCount);			                    //-- 현금콜건수
			        	TextView q_tvCash = (TextView)findViewById(R.id.q_tvCash);			                                 //-- 현금콜금액
			        	TextView q_tvCreditCount = (TextView)findViewById(R.id.q_tvCreditCount);	                     //-- 외상콜건수
			        	TextView q_tvCredit = (TextView)findViewById(R.id.q_tvCredit);	                                 //-- 외상콜금액
			        	TextView q_tvTotalCount = (TextView)findViewById(R.id.q_tvTotalCount);			              //-- 합계콜건수
			        	TextView q_tvTotal = (TextView)findViewById(R.id.q_tvTotal);			                                 //-- 합계콜금액

			        	TextView q_tvAttendanceMoney = (TextView)findViewById(R.id.q_tvAttendanceMoney);	                 //-- 출근비
			        	TextView q_tvCallMoney = (TextView)findViewById(R.id.q_tvCallMoney);				                   //-- 종근비
			        	TextView q_tvCancelMoney = (TextView)findViewById(R.id.q_tvCancelMoney);			                 //-- 콜취소비
			                
			        	TextView q_TextView07 = (TextView)findViewById(R.id.q_TextView07);				                     //-- 계좌이체 상태
			        	TextView q_TextView12 = (TextView)findViewById(R.id.q_TextView12);
			        	TextView q_TextView24 = (TextView)findViewById(R.id.q_TextView24);			                           //-- 계좌이체액
			                
			        	TextView q_tvTruckCashCount = (TextView)findViewById(R.id.q_tvTruckCashCount);			              //-- 탁송현금콜건수
			        	TextView q_tvTruckCash = (TextView)findViewById(R.id.q_tvTruckCash);			                         //-- 탁송현금콜금액
			        	TextView q_tvTruckCreditCount = (TextView)findViewById(R.id.q_tvTruckCreditCount);		           //-- 탁송외상콜건수
			        	TextView q_tvTruckCredit = (TextView)findViewById(R.id.q_tvTruckCredit);			                     //-- 탁송외상콜금액
                    	

			        	// Indexes 0 to 2 are the summary amounts. Sales comes from index 12, out
			        	// of sequence with the rows around it.
			        	q_tvDayMoneyResult.setText(AppState.formatNumber(_value[0]));
			        	q_tvSendMoneyResult.setText(AppState.formatNumber(_value[1]));
			        	q_tvCurrentMoneyResult.setText(AppState.formatNumber(_value[2]));
			        	q_tvTotalIncomeAmountRight.setText(AppState.formatNumber(_value[12]));
			        	
			        	// Unlike 291, counts and amounts alternate here: cash uses 3 and 4, credit
			        	// 5 and 6, total 7 and 8.
			        	q_tvCashCount.setText(AppState.formatNumber(_value[3]));
			        	q_tvCash.setText(AppState.formatNumber(_value[4]));		        	
			        	q_tvCreditCount.setText(AppState.formatNumber(_value[5]));
			        	q_tvCredit.setText(AppState.formatNumber(_value[6]));
			        	q_tvTotalCount.setText(AppState.formatNumber(_value[7]));
			        	q_tvTotal.setText(AppState.formatNumber(_value[8]));
			        	
			        	q_tvAttendanceMoney.setText(AppState.formatNumber(_value[9]));
			        	q_tvCallMoney.setText(AppState.formatNumber(_value[10]));	                
			        	q_tvCancelMoney.setText(AppState.formatNumber(_value[11]));

			        	// m_Status was declared under case 291, and that declaration is in scope
			        	// for the whole switch block, so this case only assigns it; here the
			        	// status letter is at index 13.
			        	m_Status = _value[13];
			        	if(m_Status.compareTo("R") == 0)
			        		q_TextView07.setText("이체 전송 중 입니다");
			        	else if(m_Status.compareTo("Y") == 0)
			        		q_TextView07.setText("이체 완료 되었습니다");
			        	else if(m_Status.compareTo("N") == 0)
			        		q_TextView07.setText("이체 취소 또는 실패하였습니다");
			        	else
			        		q_TextView07.setText("이체 정보가 없습니다");
			            
			        	// Index 14 feeds the unlabeled q_TextView12 and index 15 the transfer
			        	// amount.
			        	q_TextView12.setText(AppState.formatNumber(_value[14]));
			        	q_TextView24.setText(AppState.formatNumber(_value[15]));
			        	
                    	// The last four fields, 16 to 19, are the truck cash and credit counts and
                    	// amounts.
                    	q_tvTruckCashCount.setText(AppState.formatNumber(_value[16]));
			        	q_tvTruckCash.setText(AppState.formatNumber(_value[17]));
			        	q_tvTruckCreditCount.setText(AppState.formatNumber(_value[18]));
			        	q_tvTruckCredit.setText(AppState.formatNumber(_value[19]));
			        }
				        break;

				}
	        }	        
    	}    	
    }    
    
    // Dialog Key Event
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
       // Back is consumed on key down so the default handling does not run; the screen closes on
       // key up instead.
       if(keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	// Finishes with RESULT_OK and the original intent, matching the close button.
        	Intent intent = getIntent();
    		setResult(RESULT_OK,intent);
    		finish();
    		return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
