/*
 * Cancels a card payment in three stages. First it connects a Bluetooth card reader and reads the
 * card; messages posted to ResultHandler, interpreted according to the step field, drive this
 * stage. Once the user has signed, it sends the card prefix and sequence number through the bound
 * SocketService and waits for a CARDCANCEL broadcast. CancelReceiver then opens a SocketClient to
 * the returned VAN code on a worker thread, sends the cancel packet with track data and signature,
 * and shows the reply in CardResultActivity. That screen's result code is handed back to this
 * screen's caller.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.bluetooth2.BluetoothProtocol;
import app.dialog.AppUtils;
import app.global.AppState;
import app.listeners.BackKeyBlockingProgressDialogAlt;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net2.Packet;
import app.net2.SocketClient;
import pririmex.split.quick.R;
import pririmex.woori.model.CardInfoItem;
import pririmex.woori.service.SocketService;
import pririmex.korea.util.sign.CaptureSignatureView;

import java.io.DataOutputStream;

public class CardCancelActivity extends Activity {

	// Bluetooth
	public BluetoothAdapter bluetoothAdapter = null;
	public BluetoothProtocol cardReader = null;
	
	public TextView titleView = null;
	
	public CardInfoItem cardInfo = new CardInfoItem();

	public SoundPool soundPool = null;
	public int soundId = -1;
	/**
	 * 21 while connecting, 22 while waiting for the reader to acknowledge card-read mode, 23 while
	 * waiting for card data; message 15 is handled according to this value.
	 */
	public int step;
	
	public String requestType = "";
	
	// 전자서명 클래스
	public CaptureSignatureView signView = null;
	
	public SocketService socketService;
	/**
	 * Set true only in onServiceConnected, so socketService becomes usable some time after
	 * onCreate returns, not during it.
	 */
	public boolean bound;
	public ServiceConnector serviceConnection = new ServiceConnector();
	public CancelReceiver cancelReceiver;

	// 타이틀 배경 깜빡임 상태
	public boolean redBlinkOn = true;
	public boolean greenBlinkOn = true;

	public static final int DEFAULT_DIALOG = 0;	

	public final ResultHandler handler = new ResultHandler();

	public final class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// Clears the connecting dialog and the 25-second timeout, then starts the red blink
			// loop to prompt the user to connect the terminal.
			case 12:
				removeDialog(DEFAULT_DIALOG);
				handler.removeMessages(16);
				
				// 빨간색 깜빡임 시작
				handler.sendEmptyMessage(100);
				titleView.setText("☞ 카드 단말기를 연결해주세요.");
				break;
				
			// 장치가 연결됨
			case 13:
				// Moves to step 22 before writing, so the reader's acknowledgement is matched in
				// message 15. The login packet is sent only when buildLoginPacket fills buf. Write
				// errors are dropped, leaving the 25-second timeout to raise the retry dialog.
				step = 22;
				byte[] buf = new byte[256];
				try {
					// 장치 초기화
					if (cardReader.buildLoginPacket(buf)) {
						cardReader.write(buf);
					}

					// 카드 인식 모드 요청
					cardReader.buildPacket(buf, "0");	
					cardReader.write(buf);
				} catch (Exception e) {
				}
				break;

			// 패킷 수신
			case 15:
				byte[] myReadBuf = (byte[]) msg.obj;

				switch (step) {
				// 카드 인식 모드 대기
				case 22:
					// Packets other than an ACK are ignored in this step, and the timeout is
					// cancelled only once the ACK arrives.
					if (cardReader.isAckPacket(myReadBuf)) {
						removeDialog(DEFAULT_DIALOG);
						handler.removeMessages(16);

						// 카드 읽으라고 표시
						titleView.setText("☞ 먼저 카드를 읽어주세요.");

                        // Removing message 100 stops the red loop from reposting itself, so only
                        // the green loop runs.
                        handler.removeMessages(100);
                        handler.sendEmptyMessage(200);
						step = 23;
					}
					break;

				// 카드 인식 대기
				case 23:
					handler.removeMessages(200);
					// 카드 정보 수신됨
					titleView.setText("☞ 서명 후 승인요청 하세요.");
					titleView.setBackgroundColor(Color.rgb(255, 255, 255));	//blink
					// 카드 정보 디코딩

					cardInfo.sTrack2 = cardReader.decodeMessage(myReadBuf, msg.arg1, AppState.userInfo.cBTRandomNum);
					// msg.arg1 is passed along with the user's Bluetooth random number. A null
					// result leaves step at 23, so the next packet is tried again.
					if (cardInfo.sTrack2 == null) return;

					// 카드번호 처리 마스킹
					cardInfo.sCardNum = cardInfo.sTrack2.substring(0, 16);
					((TextView)findViewById(R.id.q_tvNum1)).setText(cardInfo.sCardNum.subSequence(0, 4));
					((TextView)findViewById(R.id.q_tvNum2)).setText("****");
					((TextView)findViewById(R.id.q_tvNum3)).setText("****");
					((TextView)findViewById(R.id.q_tvNum4)).setText(cardInfo.sCardNum.subSequence(12, 16));
		        	
					// 비프음 표시
		        	CardCancelActivity.this.playSound();
		        	
					// 승인요청 버튼 On
		        	CardCancelActivity.this.enableApply();
					
		        	
		        	// 카드 인식 중지
		        	byte[] buf3 = new byte[7];
					try {
						// The ping is written only if buildPing fills the 7-byte buffer; write
						// errors are ignored.
						if (cardReader.buildPing(buf3)) {
							cardReader.write(buf3);
						}
					} catch (Exception e) {
					}
					break;
				}
				break;

			// 연결 에러
			case 16:
				// Choosing yes reruns startCardCancel, which stops the old reader before
				// connecting again. Choosing no returns result code 0 to the caller.
				new AlertDialog.Builder(CardCancelActivity.this).setTitle("연결 실패").setMessage("블루투스 연결에 실패했습니다.\n재시도 하시겠습니까?").setPositiveButton("예",
	                    new DialogInterface.OnClickListener() {
	                  /* Dialog 에서 "예" 버튼을 눌렀을 때 실행됩니다. */
	                  public void onClick(DialogInterface dialog, int which) {
	                	  // 카드단말기 재연결
	                	  startCardCancel();
	                  }
	                }).setNegativeButton("아니요", new DialogInterface.OnClickListener() {
	                  /* "아니오" 버튼을 눌렀을 때 실행됩니다. */
	                  public void onClick(DialogInterface dialog, int whichButton) {
	                      Intent intent = getIntent();
	                      setResult(0, intent);
	                      finish();
	                  }
	                }).create().show();
				break;
				
			// 빨간색 깜빡임
			case 100:
				// Each tick paints one colour and reposts itself 500 ms later, so red and white
				// alternate every half second. The loop runs until message 100 is removed or
				// onDestroy clears the queue.
				if(redBlinkOn) titleView.setBackgroundColor(Color.rgb(255, 0, 0));
				else           titleView.setBackgroundColor(Color.rgb(255, 255, 255));
				redBlinkOn = !redBlinkOn;
				handler.sendEmptyMessageDelayed(100, 500);
				break;
				
			// 초록색 깜빡임
			case 200:
				if(greenBlinkOn) titleView.setBackgroundColor(Color.rgb(0, 255, 0));
				else           titleView.setBackgroundColor(Color.rgb(255, 255, 255));
				greenBlinkOn = !greenBlinkOn;
				handler.sendEmptyMessageDelayed(200, 500);
				break;
				
			}
		}
	}

	/**
	 * Shows the connecting dialog and discards any previous reader, then checks Bluetooth. With no
	 * adapter it shows a toast and finishes. With the adapter off it shows an alert that finishes
	 * when confirmed. Otherwise it connects and arms the timeout. onCreate and the retry dialog
	 * both call it.
	 */
	public final void startCardCancel()
	{
		// 카드단말기 연결
		showDialog(DEFAULT_DIALOG);

		// 프로토콜 해제
		if (cardReader != null) {
			cardReader.stop();
			cardReader = null;
		}
		
		// 블루투스 작동 가능여부 확인
		if (bluetoothAdapter == null) {
			removeDialog(DEFAULT_DIALOG);

			// 에러 메세지 팝업
			Toast.makeText(this, "블루투스를 사용할수 없는 기종입니다.", Toast.LENGTH_LONG).show();
			finish();
		} else if (!bluetoothAdapter.isEnabled()) {

			removeDialog(DEFAULT_DIALOG);
			new AlertDialog.Builder(this).setTitle("연결 실패").setMessage("블루투스가 실행되지 않았습니다.\n실행후 재시도 하세요.").setNeutralButton("확인", new DialogInterface.OnClickListener() {
		                  /* Dialog 에서 "확인" 버튼을 눌렀을 때 실행됩니다. */
		                  public void onClick(DialogInterface dialog, int which) {
		        				finish();
		                  }
		                }).create().show();
		} else {

			step = 21;

			// 기종별로 처리
			BluetoothDevice targetDevice = null;
			// TYPE "E" builds the protocol with (true, 0) and a null target device. Any other type
			// uses (false, 1) and the MAC address stored in AppState.userInfo.cBTMacAddr.
			if (requestType.compareTo("E") == 0) 
			{
				// 카드 리더기 연결
				cardReader = new BluetoothProtocol(handler, true, 0);
			} else {
				// 카드 리더기 연결
				cardReader = new BluetoothProtocol(handler, false, 1);

				// 등록된 단말기 연결 시작
				targetDevice = bluetoothAdapter.getRemoteDevice(AppState.userInfo.cBTMacAddr);
			}

			// 연결시작
			cardReader.startConnection(targetDevice);

			// Removing any pending 16 before reposting keeps retries from stacking timeouts.
			// Unless message 12 or the ACK in step 22 cancels it, message 16 asks after 25 s
			// whether to retry.
			handler.removeMessages(16);
			handler.sendEmptyMessageDelayed(16, 25000);
		}
	}

	// 결과 받아오기처리
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 6 is CardResultActivity; its result code goes straight to this screen's
		// caller.
		if(requestCode==6)
		{
			setResult(resultCode, getIntent());
			finish();
		}
	}
	
	// 화면 생성
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.q_cardcancel);	

		AppState.currentActivity = this;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 타이틀 처리
		titleView = (TextView) findViewById(R.id.q_tvTitle);
		
		Intent intent = getIntent();
		// SEQNO identifies the transaction to cancel; TYPE picks the reader kind in
		// startCardCancel.
		cardInfo.sSeqNo = intent.getStringExtra("SEQNO");
		requestType = intent.getStringExtra("TYPE");
		
		//전자 서명 클래스 추가 
		signView = (CaptureSignatureView)findViewById(R.id.q_tvSign);
		// 효과음 생성
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// 효과음 파일 생성
		soundId = soundPool.load(this, R.raw.card2, 1);
		

		Button btnBreak = (Button) findViewById(R.id.q_btnClear);
		btnBreak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signView.clearSignature();
			}
		});

		// 승인요청
		Button btnOk = (Button) findViewById(R.id.q_btnApply);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// started must be set by the signature pad; otherwise an alert is shown and no
				// request is sent.
				if(signView.started==false)
				{
					DialogHelper.showAlert(CardCancelActivity.this, "알림", "사인 후 승인 요청 하세요.");
					return;
				}			
				
				// Dialog 1 stays up until the worker thread in CancelReceiver reports back.
				showDialog(1);					
				// Sends the first six digits of the card number read in step 23.
				getCardInfoFromTRS(cardInfo.sCardNum.substring(0, 6), cardInfo.sSeqNo);				
			}
		});

		// 창닫기
		Button btnClose = (Button) findViewById(R.id.q_btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		  
		          Intent i = getIntent();
		          setResult(0,i);
		          finish();
			}
		});
		
		// Binding finishes asynchronously through ServiceConnector, which sets bound.
		if (bound == false)
		{
			Intent socketIntent = new Intent(this, SocketService.class);
			bindService(socketIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}

		// Receiver 생성
		cancelReceiver = new CancelReceiver();
		
		// Newer platforms get the three-argument form with RECEIVER_NOT_EXPORTED, which keeps
		// broadcasts from other apps out of this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(cancelReceiver, new IntentFilter("CARDCANCEL"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, new IntentFilter("CARDCANCEL"));
        }

		// 블루투스 어댑터 얻기
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// 기기 검색 중지
		if (bluetoothAdapter != null) {
			// An ongoing device discovery slows Bluetooth connections, so it is stopped before the
			// reader connects.
			bluetoothAdapter.cancelDiscovery();
		}
		
		// 카드 단말기 인터페이스 실행
		startCardCancel();
	}

	// Dialog 생성
	@Override
	public final Dialog onCreateDialog(int id) {
		// Id 0 is the connecting spinner and id 1 the wait for the cancel response; any other id
		// yields null.
		Dialog dialog = null;
		ProgressDialog progdialog = null;
		
		switch (id) {
		case DEFAULT_DIALOG:
			progdialog = new BackKeyBlockingProgressDialogAlt(this);
			progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progdialog.setMessage("카드 단말기 연결중...");
			dialog = progdialog;
			break;

		case 1:
			progdialog = new BackKeyBlockingProgressDialogAlt(this);
			progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progdialog.setMessage("취소 요청 응답 대기중...");
			dialog = progdialog;
			
			break;
		}

		return dialog;
	}

	// 액티비티 해제시
	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Removes every pending message. This stops the blink loops, which repost every 500 ms,
		// and the 25-second timeout, so none of them touches the views of a destroyed activity.
		handler.removeCallbacksAndMessages(null);

		// 비프음 재생 중지
		soundPool.stop(soundId);
		soundPool.release();

		// 블루투스 연결 해제
		if (cardReader != null) {
			cardReader.stop();
			cardReader = null;
		}
							
		// 서비스 연결 해제
		if (bound==true)
		{
			// Cleared before unbinding, and unbinding happens only if binding completed, since
			// unbindService rejects a connection that is not bound.
			bound = false;
			unbindService(serviceConnection);
		}
		
		// Receiver 해제
		if(cancelReceiver != null)
			unregisterReceiver(cancelReceiver);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	// 뒤로가기 키 처리
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed on both press and release, so this screen closes only through Close,
		// the alert dialogs, or the result screen.
		if( keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		if( keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	// 비프음 표시
    private void playSound()
    {
    	try {
			// Plays the beep once at full left and right volume with no loop and normal rate.
			// Errors are ignored.
			soundPool.play(soundId, 1, 1, 0, 0, 1);
		} catch (Exception e) {
		}
    }

    // 승인요청 버튼 On
    private void enableApply()
    {
    	Button btnApply = (Button) findViewById(R.id.q_btnApply);
		btnApply.setEnabled(true);
    }
    
 	public final class ServiceConnector implements ServiceConnection
 	{
 		@Override
 		public void onServiceConnected(ComponentName name, IBinder binder)
 		{
 			SocketService.LocalBinder myBinder = (SocketService.LocalBinder)binder;
 			socketService = myBinder.getService();
 			bound = true;
 		}

 		@Override
 		public void onServiceDisconnected(ComponentName name)
 		{
 			socketService = null;
 			bound = false;
 		}
 	}
    
    /**
     * Builds a type-101, command-403 request with the fields "D", the card prefix and the sequence
     * number, then sends it through SocketService tagged "CARDCANCEL". The reply comes back as a
     * CARDCANCEL broadcast to CancelReceiver. Any exception is swallowed.
     */
    private void getCardInfoFromTRS(String sCardNum, String sSeqNo)
	{
		try
		{
			RequestPacket socket = new RequestPacket();
			
			int dataSize = 101;				
			socket.type = dataSize;
			socket.command = 403;
			socket.addField("D");
			socket.addField(sCardNum);
			socket.addField(sSeqNo);
									
			socket.build();

			socketService.DataSend(socket, "CARDCANCEL");		
		}
		catch(Exception e)
		{
		}
	}
    
	public final class CancelReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("CARDCANCEL"))
			{				
				ResponsePacket resPacket = (ResponsePacket) intent.getExtras().getParcelable("DATA");	
				// Only command-403 replies start the VAN exchange.
				if (resPacket.command == 403) 
				{					
				  String tempinfo[] = resPacket.data.split("\u0018");	
				  cardInfo.sVanCode = tempinfo[0];	
				  cardInfo.sUCode = tempinfo[3];
				  
				  // 결제취소요청 중 표시
				  titleView.setText("☞ 결제 취소 요청 중입니다....");					
				  
				  SocketClient conn = new SocketClient(CardCancelActivity.this, 1, cardInfo.sVanCode);
				  // The signature is read here on the main thread, before the worker starts, so
				  // the view is never touched from the worker.
				  String signature = new String(signView.getSignatureData());
						
					ResponsePacket vresPacket = new ResponsePacket();
										
					// The VAN exchange runs off the main thread, and its result is handled back on it.
					new Thread(() -> {
						boolean isCommRet = false;
						if (conn.connect())
						{			 
							boolean received;
							try
							{
								// The order of the five text fields matters: VAN code, UCode,
								// sequence number, track data, signature.
								Packet socket = new Packet(610, 1);
								socket.appendText(cardInfo.sVanCode);
								socket.appendText(cardInfo.sUCode);			
								socket.appendText(cardInfo.sSeqNo);
								socket.appendText(cardInfo.sTrack2); 		
								socket.appendText(signature);

								DataOutputStream out = (DataOutputStream) conn.output;
								out.write(socket.toBytes(), 0, socket.getLength());
								out.flush();
							
								received = conn.readResponse(vresPacket);
							}
							catch(Exception e)
							{
								received = false;
							}
							// 연결은 항상 해제하고, 수신과 해제가 모두 성공한 경우에만 결과를 사용
							isCommRet = conn.disconnect() && received;
						}
						// Copied into a variable that is never reassigned, because the lambda may
						// only capture effectively final locals and isCommRet is reassigned.
						boolean cancelled = isCommRet;
						runOnUiThread(() -> {
							if (cancelled == true)
							{
								removeDialog(1);
								String[] strList = vresPacket.data.split("\u0018");
								// Only a 610 reply opens the result screen, passing its first two
								// fields and an amount of "0". Otherwise the user stays here with
								// the dialog removed.
								if (vresPacket.command == 610)
								{							
									Intent intent2 = new Intent(CardCancelActivity.this, CardResultActivity.class);
									intent2.putExtra("RESULT", strList[0]);
									intent2.putExtra("RESULTMSG", strList[1]);
									intent2.putExtra("MONEY", "0");
														
									startActivityForResult(intent2, 6);
								}
							}		
							else
							{
								removeDialog(1);
							}
						});
					}).start();

				}	
			}
		}
	}
}
