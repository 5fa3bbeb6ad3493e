/*
 * Lets a driver register, change or cancel today's drop-off region and wait time through a bound
 * SocketService. Every request is a RequestPacket of type 0x65 sent with the tag "WAITINGCAR", and
 * every reply comes back as a "WAITINGCAR" broadcast that DataReceiver dispatches by command. Once
 * the service connects, today's registration (0xFF) and the car-type table (0xCA) are requested; a
 * stored registration leads to the sido list request (0xBF), whose reply requests the gungu list
 * (0xC0) for the stored sido and restores its coordinates. The save button sends 0xF9, and that
 * reply chooses a new registration (0xF8) or a modification (0xFA). AddressAdapter draws both
 * region lists and highlights the row at sidoSelectedIndex or gunguSelectedIndex.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.global.AppState;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;
import pririmex.korea.service.retrofit.Retrofit2Geocode;
import app.listeners.ExitWaitingCarListener;
import app.listeners.FinishWaitingCarListener;
import app.listeners.GeocodeCallback;
import app.listeners.ResetWaitTimeListener;
import app.listeners.SaveWaitTimeListener;
import app.listeners.SaveWaitTimeSelectionListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.dialog.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class WaitingCarActivity extends Activity
{
	public static final int DEFAULT_VALUE = 0;
	
	/**
	 * Assigned and cleared only by connection; every request method sends through it, so a call
	 * made before onServiceConnected throws inside its try block and nothing is sent.
	 */
	public SocketService socketService;
	/**
	 * Checked in onCreate before binding and in onDestroy before unbinding, and cleared in
	 * onDestroy before unbindService runs.
	 */
	public boolean bound = false;
	public DataReceiver dataReceiver;

	
	/**
	 * Taken from the launching intent's "userCarType" extra and matched against carTypeKeys to
	 * pick the car code sent with a registration; it is null if the extra is absent, and then no
	 * key matches.
	 */
	public String userCarType = "";
	/**
	 * Parallel arrays filled from the 0xCA reply: carTypeValues[i] is the code sent to the server
	 * for key carTypeKeys[i]. Both stay null until that reply arrives.
	 */
	public String[] carTypeValues;
	public String[] carTypeKeys;
	/**
	 * Spinner position restored from the "waitTimeSelect" preference when the 0xFF reply carries a
	 * stored registration, or reset to 0 when it does not.
	 */
	public int waitTimeIndex = 0;
	public ListView sidoList;		//시도 list
	public ListView gunguList;		//군구 list
	/**
	 * Row positions AddressAdapter highlights; -1 matches no position, so no row is highlighted.
	 */
	public int sidoSelectedIndex = -1;
	public int gunguSelectedIndex = -1;
	/**
	 * Region names taken from a stored registration (0xFF or 0xFD reply) and sent with 0xF8 or
	 * 0xFA; an empty sido blocks the save dialog and skips the gungu request.
	 */
	public String sido = "";
	public String gungu = "";
	/**
	 * Sent unchanged as a field of the 0xF8 and 0xFA requests.
	 */
	public String districtCode =  "";
	/**
	 * Coordinates sent with a registration; they are set when the 0xC0 reply contains the stored
	 * gungu and must both be non-empty before the save dialog opens.
	 */
	public String latitude = "";
	public String longitude = "";
	/**
	 * When both are non-empty at the moment the stored gungu is matched in a 0xC0 reply, they
	 * replace that AreaItem's coordinates and are then cleared, so they apply only once.
	 */
	public String pendingLatitude = "";
	public String pendingLongitude = "";
	public String addressText;


	public TextView addressView;
	/**
	 * Rebuilt on every 0xC0 reply in the same order as the gungu list rows, so a row position
	 * indexes the AreaItem holding that row's coordinates.
	 */
	public ArrayList<AreaItem> areaItems = new ArrayList<AreaItem>();
	public AddressAdapter sidoAdapter;
	public AddressAdapter gunguAdapter;
	/**
	 * Today's date as yyyyMMdd, set by checkWaitTimeForTodayDate and reused by the 0xFE delete and
	 * 0xFA modify requests; it is null until that method has run.
	 */
	public String todayDate;

	public SharedPreferences preferences;

	/**
	 * On connect, stores the service, then sends the today-registration query before the car-type
	 * query; their replies arrive later, each on its own, through DataReceiver.
	 */
	public ServiceConnection connection = new ServiceConnection()
	{
		//서비스 연결시
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			socketService = binder.getService();
			bound = true;
			//오늘날짜의 대기시간 조회
			checkWaitTimeForTodayDate();
			//차종 정보 조회
			getCartypeFromServer();
		}

		//서비스 종료시
		public void onServiceDisconnected(ComponentName name)
		{
			// With the reference cleared, later sends throw inside their try blocks and are
			// dropped.
			socketService = null;
			bound = false;
		}
	};

	// 주소의 도 이름을 약칭으로 바꾸고 그 뒤 두 단어까지만 남긴다
	public static String shortenAddress(WaitingCarActivity activity, String address)
	{
		// Needs at least four space-separated words and drops the first, so "대한민국 충청북도 청주시 상당구"
		// yields "충북 청주시 상당구"; a province outside the six listed keeps its first two characters,
		// so "서울특별시" becomes "서울". Fewer than four words throws ArrayIndexOutOfBoundsException.
		String[] parts = address.split(" ");
		String province;
		if (parts[1].equals("충청북도"))
			province = "충북";
		else if (parts[1].equals("충청남도"))
			province = "충남";
		else if (parts[1].equals("전라북도"))
			province = "전북";
		else if (parts[1].equals("전라남도"))
			province = "전남";
		else if (parts[1].equals("경상북도"))
			province = "경북";
		else if (parts[1].equals("경상남도"))
			province = "경남";
		else
			province = parts[1].substring(0, 2);
		return new StringBuilder().append(province).append(" ").append(parts[2]).append(" ").append(parts[3]).toString();
	}

	//서버에 차종정보 호출
	private void getCartypeFromServer()
	{
		//사용자 차종 구분 요청
		try
		{
			// Command 0xCA carries no fields; DataReceiver parses the reply into carTypeValues and
			// carTypeKeys, which a registration needs later.
			RequestPacket outData = new RequestPacket();
			outData.type = 0x65;
			outData.command = 0xCA;
			outData.build();
			socketService.DataSend(outData,"WAITINGCAR");
		}
		catch(Exception e)
		{
		}
	}
	
	
	//오늘 날짜 대기시간 확인
	private void checkWaitTimeForTodayDate()
	{
		try
		{
			// todayDate is stored before sending 0xFF so the 0xFE delete and 0xFA modify requests
			// reuse the same date string.
			Calendar c = Calendar.getInstance();
			Date curDate = c.getTime();
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
			todayDate = simpleDate.format(curDate);

			//오늘날짜로 대기시간체크
			RequestPacket outData = new RequestPacket();
			outData.type = 0x65;
			outData.command = 0xFF;
			outData.addField(todayDate);
			outData.build();
			socketService.DataSend(outData,"WAITINGCAR");
		}
		catch(Exception e)
		{
		}
	}

	public final void requestWaitingCarInfo()
	{
		//시도 목록 요청
		try
		{
			// Called from the 0xFF and 0xFD reply handlers; the 0xBF reply builds the sido list
			// and, when a sido is stored, chains the gungu request.
			RequestPacket outData = new RequestPacket();
			outData.type = 0x65;
			outData.command = 0xBF;
			outData.build();
			socketService.DataSend(outData,"WAITINGCAR");
		}
		catch(Exception e)
		{
		}
	}
	
	@Override
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public void onCreate(Bundle savedInstanceState)
	{
		// Binding completes asynchronously through connection, so no request leaves onCreate
		// itself, and the receiver is registered in this same call, before onServiceConnected can
		// send anything.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_waiting_car);
		//shared 프리퍼런스 사용
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		//내차종
		userCarType = getIntent().getStringExtra("userCarType");
		
		//소켓
		if(!bound)
			bindService(new Intent(this,SocketService.class),connection,Context.BIND_AUTO_CREATE);
		dataReceiver = new DataReceiver();
		// From API level S the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
		// from other apps do not reach it; older levels use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			registerReceiver(dataReceiver,new IntentFilter("WAITINGCAR"),Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(dataReceiver,new IntentFilter("WAITINGCAR"));
		}
		// Shows the stored "sido gungu" text once the 0xFF or 0xFD reply supplies it.
		addressView = findViewById(R.id.tv_selectAddress);
		
		// 취소 버튼
		((Button)findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// 삭제 버튼 리스너
		((Button)findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Confirming calls deleteCurrentWaitTime, which sends 0xFE; the neutral button's
				// listener does nothing, and the dialog closes on either button.
				AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(WaitingCarActivity.this);
				deleteDialogBuilder.setTitle("하차지보고취소");
				deleteDialogBuilder.setMessage("하차지보고를 취소 하시겠습니까?");
				deleteDialogBuilder.setPositiveButton("확인",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface di,int which)
					{
						//현재의 대기시간을 삭제한다.
						deleteCurrentWaitTime();
					}
				});
				deleteDialogBuilder.setNeutralButton("취소",new DeleteCancelListener());
				// 보여주기
				deleteDialogBuilder.create().show();
			}
		});
		
		// 등록 버튼
		((Button)findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener()
		{
			// Checks sido before the coordinates, so with neither set only the sido toast appears;
			// confirming calls deleteTodayDateWaitTime, whose 0xF9 reply decides between a new
			// registration and a modification.
			public void onClick(View v )
			{
				// 시도 정보가 없음
				if (sido.equals(""))
				{
					Toast.makeText(WaitingCarActivity.this, "시도를 선택해주세요.", Toast.LENGTH_SHORT).show();
				}
				else if (latitude.equals("") || longitude.equals(""))
				{
					// 위도 / 경도 정보가 없음
					Toast.makeText(WaitingCarActivity.this, "GPS 좌표가 없습니다. 지역을 선택해주세요", Toast.LENGTH_SHORT).show();
				}
				else
				{
					AlertDialog.Builder registDialogBuilder = new AlertDialog.Builder(WaitingCarActivity.this);
					registDialogBuilder.setTitle("하차지보고");
					registDialogBuilder.setMessage("하차지보고 하시겠습니까?");
					registDialogBuilder.setPositiveButton("확인",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface di, int which)
						{
							//오늘 날짜 등록 여부 조회 요청
							deleteTodayDateWaitTime();
						}
					});
					registDialogBuilder.setNeutralButton("취소", new SaveCancelListener());
					registDialogBuilder.create().show();
				}
			}
		});
		((Spinner)this.findViewById(R.id.sp_waitTime)).setPrompt("차량공차시간");
	}

	//오늘날짜 등록 여부 조회
	private void deleteTodayDateWaitTime()
	{
		// Sends 0xF9 with a date built from TextUtil's year, month and day formatters instead of
		// todayDate; the reply's first field is empty when today has no registration yet.
		try
		{
			Calendar today = Calendar.getInstance();
			String registDate = TextUtil.formatYear(today.get(Calendar.YEAR)) + TextUtil.formatMonth(today.get(Calendar.MONTH)) + TextUtil.formatDay(today.get(Calendar.DAY_OF_MONTH));

			// outData
			RequestPacket outData = new RequestPacket();

			outData.type = 0x65;
			outData.command = 0xF9;
			outData.addField(registDate);
			outData.build();

			socketService.DataSend(outData,"WAITINGCAR");
		}
		catch(Exception e)
		{
		}
	}

	// 현재 대기시간 삭제
	private void deleteCurrentWaitTime()
	{
		// Sends 0xFE with todayDate; the reply shows a confirmation only when its first field is
		// "OK".
		try
		{
			RequestPacket outData = new RequestPacket();
			outData.type = 0x65;
			outData.command = 0xFE;
			outData.addField(todayDate);
			outData.build();
			socketService.DataSend(outData,"WAITINGCAR");
		}
		catch(Exception e)
		{
		}
	}


	
	@Override
	public void onDestroy()
	{
		// After unbinding and unregistering, no further replies are handled; the receiver is
		// unregistered only if onCreate created it.
		if(bound)
		{
			bound = false;
			unbindService(connection);
		}
		if(dataReceiver != null)
		{
			unregisterReceiver(dataReceiver);
		}
		super.onDestroy();
	}
	
	public final class DataReceiver extends BroadcastReceiver
	{
		/**
		 * Every payload is split on the character 0x18 into fields and handled by reply command;
		 * commands without a case are ignored.
		 */
		public void onReceive(Context context,Intent intent)
		{
			if(intent.getAction().equals("WAITINGCAR"))
			{
				final Bundle bundle = intent.getExtras();
				final ResponsePacket inData  = bundle.getParcelable("DATA");	
				final Intent handlerIntent = WaitingCarActivity.this.getIntent();
				// -1 equals Activity.RESULT_OK, so the caller sees a successful result carrying
				// the "bTime" extra set to true.
				final int SUCESS_VALUE = -1;
				
				switch(inData.command)
				{
	        	case 0xCA://코드 수신
				{
					String recvData = inData.data;

					// Fields alternate value and key; both arrays get length/2 slots, and the n+2
					// bound drops an odd trailing field. For example, fields A, 1, B, 2 give
					// carTypeValues {A, B} and carTypeKeys {1, 2}.
					String[] recvDatas = recvData.split(String.valueOf((char)0x18));
					
					carTypeValues = new String[recvDatas.length/2];
					carTypeKeys = new String[recvDatas.length/2];
					int n1 = 0;
					for(int n = 0 ; n+2 <= recvDatas.length ; n+=2)
					{
						carTypeValues[n1] = recvDatas[n];
						carTypeKeys[n1] = recvDatas[n+1];
						n1++;
					}
				}
				break;
					
				case 0xBF: //시도 수신
				{
					String recvData = inData.data;
					
					String[] recvDatas = recvData.split(String.valueOf((char)0x18));
					
					try 
					{   
						ArrayList<String> recvList = new ArrayList<String>(Arrays.asList(recvDatas));
						// List.remove(Object) drops only the first field equal to the single
						// character 0x19; the remaining fields become the sido rows in server
						// order.
						recvList.remove(String.valueOf((char)0x19));
						String[] sidoValues = recvList.toArray(new String[0]);
			            
				  	  	//시도 리스트
						sidoList = (ListView)WaitingCarActivity.this.findViewById(R.id.lv_sido);
				        //아이템 어댑터
						sidoAdapter = new AddressAdapter(sidoValues, "SIDO");        
				        sidoList.setAdapter(sidoAdapter);
				        
				        // 시도 리스트 선택
				        for (int n = 0; n < sidoValues.length; n++)
				        {
				        	// Finds the row named like the stored sido; if none matches,
				        	// sidoSelectedIndex keeps its previous value, -1 at first.
				        	if (sido.equals(sidoValues[n]))
				        		sidoSelectedIndex = n;
				        }
				        
				        // 시도 리스트 현재 선택 항목 표시
				        sidoList.setSelection(sidoSelectedIndex);
				        
				        // 리스너
				        sidoList.setOnItemClickListener(new WaitingCarItemClickListener(WaitingCarActivity.this, sidoValues));
				        
				        // 시도 선택된 경우 해당 지역의 구군 정보 요청
				        if (!sido.trim().equals(""))
				        {
				        	// With a stored sido, its gungu list is requested with 0xC0; that
				        	// reply fills the gungu list and restores the stored coordinates.
				        	String setSido = sido;
				        	
				        	// 시도 전송 및 해당 시도의 리스트 갱신
				        	try
							{
								RequestPacket outData = new RequestPacket();

								outData.type = 0x65;
								outData.command = 0xC0;
								outData.addField(setSido);
								outData.build(); 

								socketService.DataSend(outData,"WAITINGCAR");
							}
							catch(Exception e)
							{
							}
						}
			        }
					catch (Exception e) 
					{
					}
				}
					break;
					
				case 0xF8: //등록응답	
				{
					String AA = inData.data;
					String[] recvData = AA.split(String.valueOf((char)0x18));
					
					// The result is recorded as soon as an "OK" reply arrives, before the user
					// dismisses the dialog. Any other first field shows the second field as the
					// message, so a failure reply needs at least two fields.
					if(recvData[0].equals("OK"))
					{
						handlerIntent.putExtra("bTime", true);
						WaitingCarActivity.this.setResult(SUCESS_VALUE, handlerIntent);
						
						new AlertDialog.Builder(WaitingCarActivity.this).setMessage("하차지가 등록되었습니다.")
						.setNeutralButton("확인", new SaveWaitTimeListener(WaitingCarActivity.this)).create()
						.show();
					}
					else
					{
						new AlertDialog.Builder(WaitingCarActivity.this).setMessage(recvData[1])
						.setNeutralButton("확인",new ExitWaitingCarListener(WaitingCarActivity.this)).create()
						.show();
					}
				}
					break;
					
				case 0xFE: //하차지 취소 응답
				{
					String recvData = inData.data;
					String[] recvDatas = recvData.split(String.valueOf((char)0x18));
					
					// Only an "OK" first field produces a dialog; any other reply passes without a
					// message.
					if(recvDatas[0].equals("OK"))
					{
						new AlertDialog.Builder(WaitingCarActivity.this).setMessage("하차지가 취소되었습니다.")
						.setNeutralButton("확인", new ResetWaitTimeListener(WaitingCarActivity.this)).create()
						.show();
					}
				}
					break;
					
				case 0xFA: //수정응답	
				{
					String recvData = inData.data;
					String[] recvDatas = recvData.split(String.valueOf((char)0x18));
	
					// Same handling as the 0xF8 reply, with different listeners on the success and
					// failure dialogs.
					if(recvDatas[0].equals("OK"))
					{
						handlerIntent.putExtra("bTime", true);
						WaitingCarActivity.this.setResult(SUCESS_VALUE, handlerIntent);
						
						new AlertDialog.Builder(WaitingCarActivity.this).setMessage("하차지가 수정되었습니다.")
						.setNeutralButton("확인", new SaveWaitTimeSelectionListener(WaitingCarActivity.this)).create()
						.show();
					}
					else
					{
						new AlertDialog.Builder(WaitingCarActivity.this).setMessage(recvDatas[1])
						.setNeutralButton("확인",new FinishWaitingCarListener(WaitingCarActivity.this)).create()
						.show();
					}
				}
					break;
					
				case 0xFF: //일별대기시간 조회
				{
					String AA = inData.data;					
					String[] recvData = AA.split(String.valueOf((char)0x18));
					
					try
					{
						// Two or more fields mean today is registered: fields 0 and 1 become sido
						// and gungu, the sido list is requested, and the spinner returns to its
						// saved position. Otherwise the saved position is reset and the current
						// AppState position is looked up as an address, with GeocodeCallback
						// handling the answer.
						if(1 < recvData.length)
						{
							sido = recvData[0];
							gungu = recvData[1];
							
							// 시도 목록 요청
							requestWaitingCarInfo();
							
							addressView = (TextView)WaitingCarActivity.this.findViewById(R.id.tv_selectAddress);
		            		addressView.setText(recvData[0] + " " + recvData[1]);
							
							// 저장된 대기시간 선택 복원
							waitTimeIndex = preferences.getInt("waitTimeSelect", 0);
							((Spinner)WaitingCarActivity.this.findViewById(R.id.sp_waitTime)).setSelection(waitTimeIndex);
						}
						else
						{
							// 등록된 지역이 없으면 대기시간 선택을 초기화하고 현재 좌표로 주소를 조회
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("waitTimeSelect", 0);
							editor.commit();
							// commit() has already stored 0, so this read gives 0.
							waitTimeIndex = preferences.getInt("waitTimeSelect", 0);
							((Spinner)WaitingCarActivity.this.findViewById(R.id.sp_waitTime)).setSelection(waitTimeIndex);
							
							// Both AppState values are divided by 360000.0, e.g. 13500000 becomes
							// 37.5, and sent latitude first as "lat,lng".
							double posX = AppState.longitude / 360000.0;
							double posY = AppState.latitude / 360000.0;
							Retrofit2Geocode.getClient().sendData(posY + "," + posX, "true", "ko")
							.enqueue(new GeocodeCallback(WaitingCarActivity.this));
						}
					}
					catch(Exception e)
					{
					}
				}
					break;
					
				case 0xFD: //등록 지역 조회	
				{
					try
					{
						String recvData = inData.data;				
						String[] recvDatas = recvData.split(String.valueOf((char)0x18));
						// Like the 0xFF reply it restores sido and gungu from two or more fields,
						// but it leaves the spinner alone and requests the sido list in every
						// branch, even after an exception.
						if(1 < recvDatas.length )
						{
							sido = recvDatas[0];
							gungu = recvDatas[1];
							
							// 시도 목록 요청
							requestWaitingCarInfo();
							
							addressView = (TextView)WaitingCarActivity.this.findViewById(R.id.tv_selectAddress);
		            		addressView.setText(recvDatas[0] + " " + recvDatas[1]);
						}
						else
						{
							// 시도 목록 요청
							requestWaitingCarInfo();
						}
					}
					catch(Exception e)
					{
						// 시도 목록 요청
						requestWaitingCarInfo();
					}
				}
					break;
					
				case 0xC0: //구군 수신
				{
					String recvData = inData.data;					
					String[] recvDatas = recvData.split(String.valueOf((char)0x18));
												
					try 
					{   
						// Cleared first so each 0xC0 reply replaces the items rather than
						// appending to them.
						areaItems.clear();
						
						ArrayList<String> recvList = new ArrayList<String>(Arrays.asList(recvDatas));
						// After the first 0x19 field is dropped, fields come in triples of name,
						// latitude and longitude.
						recvList.remove(String.valueOf((char)0x19));
						recvDatas = recvList.toArray(new String[0]);
						
			            // n advances twice in the body and once in the header, so fields n, n+1
			            // and n+2 form one AreaItem; e.g. 강남구, 37.49, 127.06 give one item. A
			            // field count that is not a multiple of three makes the last read throw,
			            // and the catch skips the list update.
			            for (int n = 0; n < recvDatas.length; n++)
			            {
			            	AreaItem item = new AreaItem();
			            	
			            	item.name = recvDatas[n++];
			            	item.latitude = recvDatas[n++];
			            	item.longitude = recvDatas[n];
			            	
			            	areaItems.add(item);
			            }
			            
			            // 구군 리스트 갱신
			            String[] gunguValues = new String[areaItems.size()];
			            for (int n = 0; n < areaItems.size(); n++)
			            {
			            	gunguValues[n] = areaItems.get(n).name;
			            }
			            
				  	  	//구군 리스트
						gunguList = (ListView)WaitingCarActivity.this.findViewById(R.id.lv_gungu);
				        //아이템 어댑터
						gunguAdapter = new AddressAdapter(gunguValues, "GUNGU");        
				        gunguList.setAdapter(gunguAdapter);
				        
				        // 구군 리스트 선택
				        for (int n = 0; n < areaItems.size(); n++)
				        {
				        	// Only the stored gungu's row is chosen; if names repeat, the last
				        	// match sets both the highlight and the coordinates, and with no match
				        	// latitude and longitude keep their old values.
				        	if (gungu.equals(areaItems.get(n).name))
				        	{
				        		gunguSelectedIndex = n;
				        		
				        		if ((!pendingLongitude.equals("") && !pendingLatitude.equals("")))
				        		{
				        			latitude = pendingLatitude;
				        			longitude = pendingLongitude;
				        			pendingLongitude = "";
				        			pendingLatitude = "";
				        		}
				        		else
				        		{
				        			latitude = areaItems.get(n).latitude;
					        		longitude = areaItems.get(n).longitude;
				        		}
				        	}
				        }
				        
				        // 구군 리스트 현재 선택 항목 표시
				        gunguList.setSelection(gunguSelectedIndex);
				        
				        // 리스너
				        gunguList.setOnItemClickListener(new WaitingCarRegionClickListener(WaitingCarActivity.this));
			        } 
			    	catch (Exception e)
					{
					}
				}
					break;
					
               case 0xF9://PKG_GET_STANDBY_CAR_RECV - 오늘 날짜 등록 여부 수신 
				{    	
					String recvData = inData.data;					
					String[] recvDatas = recvData.split(String.valueOf((char)0x18));
					
					android.util.Log.d("tag", "PKG_GET_STANDBY_CAR_RECV - recvData[0]" + recvDatas[0]);
										
					try 
					{					
						// An empty first field means today has no registration, so a new one is
						// sent with 0xF8; otherwise the existing one is changed with 0xFA. The
						// answer arrives in the matching reply case.
						if(recvDatas[0].trim().equals(""))  //등록번호가 없으면  
						{
							// Keeps only the digits of the selected spinner text, e.g. "30분" gives
							// "30"; text without digits is sent as "99".
							String sWaitTime = ((String)((Spinner)WaitingCarActivity.this.findViewById(R.id.sp_waitTime)).getSelectedItem()).replaceAll("[^0-9]", "");
							
							if (sWaitTime.equals(""))
								sWaitTime = "99";
							
							//대기시간을 새로 등록한다.
							
		    				// 차량 코드
							String carType = "";
							// Picks the code whose key equals userCarType; the last match wins,
							// and carType stays empty if none matches. With carTypeKeys still
							// null, because the 0xCA reply has not arrived, the loop throws and
							// nothing is sent.
							for(int n1 =0 ; n1 < carTypeKeys.length ; n1++)
							{
								if(carTypeKeys[n1].equals(userCarType))
									carType = carTypeValues[n1];
							}
							
							// outData
							RequestPacket outData = new RequestPacket();

							// Field order is empty phone, delivery type "4", car code, sido,
							// gungu, districtCode, latitude, longitude, wait time.
							outData.type = 0x65;
							outData.command = 0xF8;
							outData.addField("");				// phone,
							outData.addField("4");				// deliveryType,
							outData.addField(carType);			// 차량정보,
							outData.addField(sido);				// 좌표 주소,
							outData.addField(gungu);	    		// ,
							outData.addField(districtCode);

							outData.addField(latitude);			// 위도,
							outData.addField(longitude);			// 경도,

							outData.addField(sWaitTime);		// 대기시간
							outData.build();

							socketService.DataSend(outData,"WAITINGCAR");
						}
						else
						{
							inData.data.split(String.valueOf((char)0x18));
							
							String sWaitTime = ((String)((Spinner)WaitingCarActivity.this.findViewById(R.id.sp_waitTime)).getSelectedItem()).replaceAll("[^0-9]", "");
							
							if (sWaitTime.equals(""))
								sWaitTime = "99";
							
				        	//등록된 대기시간을 수정한다.
							
							// 차량 코드
					        String carType = "";
					        for(int n1 =0 ; n1 < carTypeKeys.length ; n1++)
							{
								if(carTypeKeys[n1].equals(userCarType))
								{
									carType = carTypeValues[n1];
								}
							}
							
							// outData
							RequestPacket outData = new RequestPacket();

							// Same fields as 0xF8, preceded by todayDate to name the registration
							// being changed.
							outData.type = 0x65;
							outData.command = 0xFA;
							outData.addField(todayDate);			// 등록일자,
							outData.addField("");				// phone,
							outData.addField("4");				// deliveryType,
							outData.addField(carType);			// 차량정보,
							outData.addField(sido);	    		// 좌표 주소,
							outData.addField(gungu);	    		// 좌표 주소,
							outData.addField(districtCode);

							outData.addField(latitude);			// 위도,
							outData.addField(longitude);			// 경도,

							outData.addField(sWaitTime);		// 대기시간
							outData.build();

							socketService.DataSend(outData,"WAITINGCAR");
						}
					}
					catch (Exception e)
					{
					}
				}	
				break;
				}
			}
		}
	}
	
	// 시도 및 구군 선택
	public final class AddressAdapter extends BaseAdapter
	{
	    public String[] items;
	    public String adapterKind;

	    /**
	     * adapterKind "SIDO" or "GUNGU" picks which selected index highlights a row; any other
	     * value leaves row colours as they were.
	     */
	    public AddressAdapter(String[] newItems, String newAdapterKind)
	    {
	        items = newItems;
	        adapterKind = newAdapterKind;
	    }

		@Override
		public int getCount() 
		{
			return items.length;
		}

		@Override
		public Object getItem(int position) 
		{
			// Rows are addressed only by position in items; getItem and getItemId carry no data.
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent)
	    {	        
	        // A new row is inflated only when no recycled view is offered, and its holder is
	        // stored as the view's tag so reuse skips findViewById.
	        ItemViewHolder viewHolder;

	        // ListView를 반복 호출하는 호출되는 경우 새로 생성하지 않고 쓰는 방식
	        if (convertView == null) 
	        {
	            // 내부에 수정된 뷰를 넣어주기 위해서 LayoutInflater 를 사용하고 있음
	            convertView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.q_waiting_car_adapter_item, null);
	            
	            viewHolder = new ItemViewHolder();
	            // 아이템을 넣어줄 뷰
	            viewHolder.itemText = (TextView)convertView.findViewById(R.id.tv_item);
	            viewHolder.itemIcon = (TextView)convertView.findViewById(R.id.tv_image);
	            convertView.setTag(viewHolder);
	        } 
	        else
	        {
	            viewHolder = (ItemViewHolder)convertView.getTag();
	        }

	        viewHolder.itemText.setText(items[position]);
			// setTextSize(float) uses scaled pixels, so every bound row gets 30 sp.
			viewHolder.itemText.setTextSize(30);
	        
	        // Both branches set background and icon visibility because a recycled row may still
	        // show the highlight of the position it last displayed.
	        if (adapterKind.equals("SIDO"))				// 시도 리스트 현재 선택 항목 표시
	        {
		        if (sidoSelectedIndex == position)		// 선택된 시도
		        {
		        	viewHolder.itemText.setBackgroundColor(Color.parseColor("#FFFF99"));
		        	viewHolder.itemIcon.setVisibility(View.VISIBLE);
		        }
		        else
		        {
		        	viewHolder.itemText.setBackgroundColor(Color.WHITE);
		        	viewHolder.itemIcon.setVisibility(View.GONE);
		        }
	        }
	        else if (adapterKind.equals("GUNGU"))			// 구군 리스트 현재 선택 항목 표시
	        {
		        if (gunguSelectedIndex == position)				// 선택된 구군
		        {
		        	viewHolder.itemText.setBackgroundColor(Color.parseColor("#FFFF99"));
		        	viewHolder.itemIcon.setVisibility(View.VISIBLE);
		        }
		        else
		        {
		        	viewHolder.itemText.setBackgroundColor(Color.WHITE);
		        	viewHolder.itemIcon.setVisibility(View.GONE);
		        }
	        }
	       
	        return convertView;
	    }
	}

	
	// 시도 및 구군 선택 - Holder pattern
	public final class ItemViewHolder 
	{
	    /**
	     * Caches the row's text view and selection icon view for reuse.
	     */
	    public TextView itemText;
		public TextView itemIcon;
	}
	
	// 지역 정보
	public final class AreaItem
	{
	   /**
	    * Values stay as the strings received in the 0xC0 reply and are copied unchanged into
	    * latitude and longitude.
	    */
	   public String name = "";
	   public String latitude = "";
	   public String longitude = "";
	}
}
