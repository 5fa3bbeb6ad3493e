/*
 * Lets the user register, edit, cancel and list call orders by talking to a bound SocketService.
 * Each request is a RequestPacket of type 101, sent with the action tag "RORDERINSERT". Command
 * 179 creates an order, 182 updates one, 183 cancels one and 181 asks for one day's list. Replies
 * arrive as broadcasts with the same action, and OrderResultReceiver dispatches them on the
 * reply's command number. The form fields, editMode, editOrderNo and four AppGlobals fields that
 * hold the start and destination coordinates are shared between the row clicks, the map picker
 * result, the new button and orderInsert. Nothing can be sent until onServiceConnected has stored
 * the service, which is why the first list request is made from there.
 */
package pririmex.korea.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.CancelDialogListener;
import app.callback.EmptyDialogListener;
import app.callback.IdleDialogListener;
import app.callback.NoOpDialogClickListener2;
import app.callback.SilentDialogClickListener;
import app.callback.SilentDialogListener;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.NaviReceiverRegistry;
import pririmex.split.quick.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen state is kept in public fields so that the nested adapter, the receiver and the anonymous
 * listeners can read and change it directly.
 */
public class OrderInsertActivity extends Activity
{
    /**
     * Set by whichever map button opened TruckLocationActivity. onActivityResult reads it to
     * decide which address field gets the picked name and which pair of AppGlobals fields gets the
     * coordinates.
     */
    public boolean pickingStart = false;
    /**
     * These references are fetched again with findViewById before each use (row click, new button,
     * orderInsert), so they are not set once in onCreate.
     */
    public EditText telEdit;
    public EditText startDongEdit;
    public EditText destDongEdit;
    public EditText memoEdit;
    public EditText moneyEdit;

    /**
     * True only between onServiceConnected and either onServiceDisconnected or onDestroy.
     * onDestroy unbinds only while it is set.
     */
    public boolean bound;
    /**
     * Stays null until binding completes. Each send through it sits inside a try block that
     * catches Exception, so a request made before binding is dropped without a message.
     */
    public SocketService socketService;

    /**
     * Index of the result code in a split reply. That field is compared with "0" to tell success
     * from failure.
     */
    public static final int ZERO = 0;

    /**
     * Filled by the command-181 reply and handed by reference to each new OrderAdapter. Clearing
     * it at the start of a reload therefore also empties the list the current adapter is drawing.
     */
    public ArrayList<OrderItem2> orderItems = new ArrayList<OrderItem2>();
    /**
     * Row position of the last clicked order. The new button resets it to 0.
     */
    public int selectedIndex = 0;
    // Order number of the row picked for editing, kept so that a list reload does not change it.
    private String editOrderNo = "";
    /**
     * Decides in orderInsert whether command 182 (update) or 179 (new) is sent. A row click sets
     * it and the new button clears it.
     */
    public boolean editMode = false; //수정모드 값
    /**
     * Written by a cancel click just before the confirmation dialog opens. The dialog's yes
     * handler reads it back as the order number to cancel.
     */
    public String selectedOrderKey = ""; //선택된 오더의 키값

    // 콜 목록을 새로 받을 날짜
    public int year, month, day;
    /**
     * Registered in onCreate for the "RORDERINSERT" action and unregistered in onDestroy.
     */
    public OrderResultReceiver receiver;

    /**
     * One row of the order list, with each value kept as the raw reply string. Empty-string
     * defaults let the adapter draw a placeholder row without null checks. The four coordinate
     * strings are later parsed with Integer.parseInt on a row click.
     */
    public final class OrderItem2
    {
        public String orderNo = "";
        public String tel = "";
        public String startAddress = "";
        public String destAddress = "";
        public String memo = "";
        public String money = "";
        public String status = "";
        public String dispatchTime = "";
        public String completeTime = "";
        public String startLon = "";
        public String startLat = "";
        public String destLon = "";
        public String destLat = "";
        public String carType = "";
    }

    /**
     * Draws one inflated row per order, with a cancel button and a click handler that loads the
     * order into the form for editing.
     */
    public final class OrderAdapter extends BaseAdapter
    {
        public ArrayList<OrderItem2> items = new ArrayList<OrderItem2>();
        public int itemHeight;

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to orderItems show
         * up here.
         */
        public OrderAdapter(ArrayList<OrderItem2> items, int height)
        {
            this.items = items;
            this.itemHeight = height;
        }

        /**
         * Reuses convertView when the ListView passes one. The position is stored as a tag on both
         * the row and its cancel button, so the click listeners can look the order up again when
         * they fire.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 뿌려줄 아이템을 받아옵니다.
            OrderItem2 entry;

            // 사용자 정의 Layout을 inflate 합니다.
            if (convertView == null) {
                // The row is inflated with no parent, so it takes its layout parameters from the
                // ListView when it is attached.
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.kor_orderinsertsub, null);
            }

            // A position past the end of the list gets an empty OrderItem2, so the row is drawn
            // blank instead of throwing.
            if (position < items.size()) {
                entry = items.get(position);
            } else {
                entry = new OrderItem2();
            }

            // TextView를 이용해 상태, 배차시간, 완료시간, 출발지, 도착지를 표시합니다.
            TextView tv = (TextView) convertView.findViewById(R.id.kor_tvStatus);
            tv.setText(entry.status);
            tv = (TextView) convertView.findViewById(R.id.kor_tvBaechaTime);
            tv.setText(entry.dispatchTime);
            tv = (TextView) convertView.findViewById(R.id.kor_tvCompTime);
            tv.setText(entry.completeTime);
            tv = (TextView) convertView.findViewById(R.id.kor_tvStart);
            // Addresses are trimmed for display only. The untrimmed values are what a row click
            // copies into the edit fields.
            tv.setText(entry.startAddress.trim());
            tv = (TextView) convertView.findViewById(R.id.kor_tvDest);
            tv.setText(entry.destAddress.trim());

            Button cancel = (Button) convertView.findViewById(R.id.kor_btnCancel);
            // The position tag is how the shared click listener below finds which order this
            // button belongs to.
            cancel.setTag(position);
            // 접수, 대기 상태의 오더만 취소할 수 있습니다.
            if( (entry.status.trim().compareTo("\uc811\uc218")!=0) && (entry.status.trim().compareTo("\ub300\uae30")!=0) )
            {
                // INVISIBLE keeps the button's space in the layout, so rows stay aligned whether
                // or not a row can be cancelled. The status is trimmed before it is compared with
                // the two allowed values.
                cancel.setVisibility(View.INVISIBLE);
            }
            else
            {
                cancel.setVisibility(View.VISIBLE);
            }

            cancel.setOnClickListener(new OnClickListener()
            {
                public void onClick(View v)
                {
                    // The tag is parsed back into an index into items as the list stands at click
                    // time, and that row's order number is stored for the confirmation handler.
                    selectedOrderKey = items.get( Integer.parseInt( v.getTag().toString() ) ).orderNo;
                    new AlertDialog.Builder(OrderInsertActivity.this)
                            .setTitle("\uc624\ub354 \ucde8\uc18c")
                            .setCancelable(false)
                            .setMessage("\ucde8\uc18c\ucc98\ub9ac \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
                            .setPositiveButton("\uc608", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    try
                                    {
                                        String orderNo = selectedOrderKey;
                                        RequestPacket sel = new RequestPacket();
                                        // Command 183 is the cancel request. Its reply is handled
                                        // in the 183 branch of OrderResultReceiver, which reloads
                                        // the list on success.
                                        sel.type = 101;
                                        sel.command = 183;
                                        sel.addField(orderNo);   //오더 번호 항목

                                        sel.endFields();
                                        sel.build();

                                        // The tag "RORDERINSERT" is the action under which the
                                        // reply is broadcast back, and it is the action
                                        // OrderResultReceiver is registered for.
                                        socketService.DataSend(sel, "RORDERINSERT");
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                }
                            })
                            .setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            })
                            .create()
                            .show();
                }
            });


            // Same position tag as the cancel button, read back by the row click listener.
            convertView.setTag(position);
            // 목록의 오더를 선택하면 수정모드로 입력란을 채웁니다.
            convertView.setOnClickListener(new OnClickListener()
            {
                public void onClick(View v)
                {
                    // Switching to edit mode means the next OK press sends command 182 with
                    // editOrderNo instead of creating a new order.
                    editMode = true;
                    selectedIndex = Integer.parseInt(v.getTag().toString());
                    // Captured now so that the update request names this order even if a later
                    // reload changes what is at selectedIndex.
                    editOrderNo = items.get(selectedIndex).orderNo;
                    telEdit = (EditText) findViewById(R.id.kor_editTel);
                    startDongEdit = (EditText) findViewById(R.id.kor_editStartDong);
                    destDongEdit = (EditText) findViewById(R.id.kor_editDestDong);
                    memoEdit = (EditText) findViewById(R.id.kor_editMemo);
                    moneyEdit = (EditText) findViewById(R.id.kor_editMoney);

                    telEdit.setText(items.get(Integer.parseInt(v.getTag().toString())).tel);
                    startDongEdit.setText(items.get(Integer.parseInt(v.getTag().toString())).startAddress);
                    destDongEdit.setText(items.get(Integer.parseInt(v.getTag().toString())).destAddress);
                    memoEdit.setText(items.get(Integer.parseInt(v.getTag().toString())).memo);
                    moneyEdit.setText(items.get(Integer.parseInt(v.getTag().toString())).money);
                    // The four coordinate strings are parsed into AppGlobals.sendCount,
                    // receiveCount, errorCount and retryAttempt. orderInsert sends those fields as
                    // start longitude/latitude and destination longitude/latitude, so editing
                    // without a new map pick resends the stored coordinates.
                    AppGlobals.sendCount = Integer.parseInt(items.get(Integer.parseInt(v.getTag().toString())).startLon);
                    AppGlobals.receiveCount = Integer.parseInt(items.get(Integer.parseInt(v.getTag().toString())).startLat);
                    AppGlobals.errorCount = Integer.parseInt(items.get(Integer.parseInt(v.getTag().toString())).destLon);
                    AppGlobals.retryAttempt = Integer.parseInt(items.get(Integer.parseInt(v.getTag().toString())).destLat);

                    // The stored vehicle text is compared with a single literal. Any other value,
                    // including an empty one, checks the other radio button.
                    if (items.get(Integer.parseInt(v.getTag().toString())).carType.compareTo("3\ubc34") == 0)
                    {
                        RadioButton van3 = (RadioButton) findViewById(R.id.kor_van3);
                        van3.setChecked(true);
                    }
                    else
                    {
                        RadioButton van6 = (RadioButton) findViewById(R.id.kor_van6);
                        van6.setChecked(true);
                    }
                }
            });

            //아이템을 추가한 View 를 리턴합니다.
            convertView.setMinimumHeight(itemHeight);
            // The minimum height comes from the adapter's itemHeight, which the 181 handler sets
            // to one fifth of the ListView height, so about five rows fill the list.
            return convertView;
        }

        /**
         * Returns null for every position; rows are read straight from items instead.
         */
        public Object getItem(int position) {
            return null;
        }

        /**
         * The row count follows the shared list, so clearing orderItems makes this return 0.
         */
        public int getCount() {
            return items.size();
        }

        public long getItemId(int position) {
            return 0;
        }
    }

    // 콜 신청한 목록을 가져옵니다.
    public void requestOrderList()
    {
        // Any failure, including a null socketService before binding, is swallowed, and the list
        // is simply not refreshed.
        try
        {
            TextView dateView = (TextView) findViewById(R.id.kor_tvDateFrom);
            String orderDate = dateView.getText().toString();
            // Strips the dashes when the label looks like a full date. For example, a label made
            // of a four-digit year, "-03-" and "07" becomes the eight-digit string year followed
            // by 0307. A shorter label is sent unchanged.
            if (orderDate.length() >= 10)
            {
                orderDate = orderDate.replace("-", "");
            }

            RequestPacket sel = new RequestPacket();
            sel.type = 101;
            // Command 181 asks for the list of orders on the given date. The reply is parsed in
            // the 181 branch of OrderResultReceiver.
            sel.command = 181;
            sel.addField(orderDate);

            sel.endFields();
            sel.build();

            // The reply comes back as a "RORDERINSERT" broadcast, not as a return value, so the
            // list updates later and on the receiver's thread.
            socketService.DataSend(sel, "RORDERINSERT");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The lint warning is suppressed because the else branch registers the receiver without an
     * export flag.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_orderinsert);
        // Publishes this screen as the app's current activity through the static AppGlobals field.
        AppGlobals.currentActivity = this;

        // Keeps the display on while this screen is showing.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A newly created activity always has bound false, so the service is bound here. The first
        // list request follows in onServiceConnected once the binder arrives.
        if (!bound) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        receiver = new OrderResultReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            // On newer platform versions the receiver is registered as not exported, so it
            // receives only broadcasts sent from within this app.
            registerReceiver(receiver, new IntentFilter("RORDERINSERT"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(receiver, new IntentFilter("RORDERINSERT"));
        }

        final Button btnStartMap = (Button) findViewById(R.id.kor_btnStartMap);
        btnStartMap.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Marks the pick as the start point before opening the map, so the shared result
                // code 20008 can be routed to the start fields.
                pickingStart = true;
                Intent intent = new Intent(OrderInsertActivity.this, TruckLocationActivity.class);

                // Both map buttons use request code 20008 and are told apart only by pickingStart.
                startActivityForResult(intent, 20008);
            }
        });

        final Button btnDestMap = (Button) findViewById(R.id.kor_btnDestMap);
        btnDestMap.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Marks the pick as the destination, so the result of request 20008 fills the
                // destination fields.
                pickingStart = false;
                Intent intent = new Intent(OrderInsertActivity.this, TruckLocationActivity.class);

                startActivityForResult(intent, 20008);
            }
        });

        final Button btnNew = (Button) findViewById(R.id.kor_btnNew);
        btnNew.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Leaving edit mode makes the next OK press create a new order with command 179.
                editMode = false;
                selectedIndex = 0;

                // 오더 신규 등록시 정보 초기화
                telEdit = (EditText) findViewById(R.id.kor_editTel);
                startDongEdit = (EditText) findViewById(R.id.kor_editStartDong);
                destDongEdit = (EditText) findViewById(R.id.kor_editDestDong);
                memoEdit = (EditText) findViewById(R.id.kor_editMemo);
                moneyEdit = (EditText) findViewById(R.id.kor_editMoney);

                telEdit.setText("");
                startDongEdit.setText("");
                destDongEdit.setText("");
                memoEdit.setText("");
                moneyEdit.setText("");

                // Zeroed coordinates are what a new order sends if the user types addresses
                // without picking them on the map.
                AppGlobals.sendCount = 0;
                AppGlobals.receiveCount = 0;
                AppGlobals.errorCount = 0;
                AppGlobals.retryAttempt = 0;
            }
        });

        final Button btnOK = (Button) findViewById(R.id.kor_button1);
        btnOK.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)

            {
                // Validation, keyboard hiding and sending all happen in orderInsert. Its reply is
                // handled asynchronously by OrderResultReceiver.
                orderInsert();
            }
        });

        final Button btnExit = (Button) findViewById(R.id.kor_button2);
        btnExit.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Returns the launching intent itself as the result with RESULT_OK. This is the
                // way out of the screen, because the back key is consumed below.
                Intent data = getIntent();
                data.putExtra("Data", "Message");
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // 콜리스트 불러오기
        final Button btnSuch = (Button) findViewById(R.id.kor_btnSuch);
        btnSuch.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                requestOrderList();
            }
        });

        // 날짜 선택 처리
        final Calendar c = Calendar.getInstance();
        // The date fields start at today and are what the DatePickerDialog opens on. month is
        // zero-based, as Calendar returns it.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        TextView dateView2 = (TextView) findViewById(R.id.kor_tvDateFrom);
        // Builds a yyyy-MM-dd label, padding single-digit values with a zero. For example, month
        // index 2 becomes 3 and then "03", and day 7 becomes "07".
        dateView2.setText( "" + year + "-" + (("" + (month+1)).length()==1 ? "0"+(month+1) : month+1)  + "-" + ( ("" + day).length()==1 ? "0"+day : day));

        dateView2.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Opens the picker on the last chosen date, because dateSetListener writes its
                // choice back into year, month and day.
                DatePickerDialog dlg = new DatePickerDialog(OrderInsertActivity.this, dateSetListener, year, month, day);
                dlg.show();
            }
        });

        RadioButton noEdge3 = (RadioButton) OrderInsertActivity.this.findViewById(R.id.kor_van3);
        // One vehicle radio is checked from the start, so getCheckedRadioButtonId in orderInsert
        // finds a selected button.
        noEdge3.setChecked(true);

    }

    // 날짜를 고르면 그 날짜의 콜 목록을 새로 받습니다.
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
    {
        // Stores the chosen date for the next time the picker opens, rewrites the label in the
        // same padded format and then reloads the list for that day.
        public void onDateSet(DatePicker view, int selYear, int monthOfYear, int dayOfMonth)
        {
            year = selYear;
            month = monthOfYear;
            day = dayOfMonth;

            TextView dateView = (TextView) findViewById(R.id.kor_tvDateFrom);
            dateView.setText( "" + year + "-" + (("" + (month+1)).length()==1 ? "0"+(month+1) : month+1)  + "-" + ( ("" + day).length()==1 ? "0"+day : day));

            requestOrderList();
        }
    };

    // 뒤로가기 키는 무시합니다.
    public boolean onKeyDown(int code, KeyEvent event)
    {
        // Consuming the back key on both key-down and key-up stops the default handling that would
        // finish the activity.
        if (code == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyDown(code, event);
    }

    public boolean onKeyUp(int code, KeyEvent event) {
        if (code == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return super.onKeyUp(code, event);
    }

    @Override
    public void onDestroy()
    {
        // Unbinds only if still bound, because unbinding a connection that is not bound would
        // throw.
        super.onDestroy();
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }

        // The receiver is created in onCreate before anything else can fail after binding, so it
        // is normally non-null here.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Handles only request 20008 with RESULT_OK. Other results and other request codes leave the
     * form unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 20008:
                    if(pickingStart)
                    {
                        // A longitude of 0, which is the default when the extra is missing, counts
                        // as no pick, and the current fields are kept.
                        if(data.getIntExtra("MAPKILON", 0)!=0)
                        {
                            TextView tv = (TextView)findViewById(R.id.kor_editStartDong);
                            tv.setText(data.getStringExtra("MAPKINAME"));
                            // The start pick writes its longitude and latitude into sendCount and
                            // receiveCount. The destination branch uses errorCount and
                            // retryAttempt, in the same order orderInsert sends them.
                            AppGlobals.sendCount = data.getIntExtra("MAPKILON", 0);
                            AppGlobals.receiveCount = data.getIntExtra("MAPKILAT", 0);
                        }
                    }
                    else
                    {
                        if(data.getIntExtra("MAPKILON", 0)!=0)
                        {
                            TextView tv = (TextView)findViewById(R.id.kor_editDestDong);
                            tv.setText(data.getStringExtra("MAPKINAME"));
                            AppGlobals.errorCount = data.getIntExtra("MAPKILON", 0);
                            AppGlobals.retryAttempt = data.getIntExtra("MAPKILAT", 0);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // 네비 기사님 위치
        if ((AppGlobals.isTypeEight()))
        {
            // Registration with NaviReceiverRegistry happens only when AppGlobals.isTypeEight() is
            // true, and onStop undoes it under the same condition.
            NaviReceiverRegistry.register(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // 네비 기사님 위치
        if ((AppGlobals.isTypeEight()))
        {
            // Clears the registry's static context and receiver fields directly instead of
            // unregistering through a method.
            NaviReceiverRegistry.appContext = null;
            NaviReceiverRegistry.receiver = null;
        }
    }

    /**
     * Checks that the required fields are filled, hides the keyboard and sends either an update
     * (182) or a new order (179) with the same field layout.
     */
    private void orderInsert()
    {
        telEdit = (EditText) findViewById(R.id.kor_editTel);
        startDongEdit = (EditText) findViewById(R.id.kor_editStartDong);
        destDongEdit = (EditText) findViewById(R.id.kor_editDestDong);
        memoEdit = (EditText) findViewById(R.id.kor_editMemo);
        moneyEdit = (EditText) findViewById(R.id.kor_editMoney);

        // 빈 데이터 값 처리
        if(telEdit.length() < 1)
        {
            Toast toast = Toast.makeText(this,"\uc804\ud654\ubc88\ud638\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694.",Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if(startDongEdit.length() < 1)
        {
            Toast toast = Toast.makeText(this,"\ucd9c\ubc1c\uc9c0\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694.",Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if(destDongEdit.length() < 1)
        {
            Toast toast = Toast.makeText(this,"\ub3c4\ucc29\uc9c0\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694.",Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if(moneyEdit.length() < 1)
        {
            Toast toast = Toast.makeText(this,"\uc694\uae08\uc744 \uc785\ub825\ud574\uc8fc\uc138\uc694.",Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        // 키보드 숨김 처리
        if( telEdit.isFocusable() )
        {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow( telEdit.getWindowToken(), 0);
        }
        else if( startDongEdit.isFocusable() )
        {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow( startDongEdit.getWindowToken(), 0);
        }
        else if( destDongEdit.isFocusable() )
        {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow( destDongEdit.getWindowToken(), 0);
        }
        else if( memoEdit.isFocusable() )
        {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow( memoEdit.getWindowToken(), 0);
        }
        else if( moneyEdit.isFocusable() )
        {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow( moneyEdit.getWindowToken(), 0);
        }

        // Both branches catch every exception, so a missing service or a null checked radio button
        // ends the send without feedback.
        if(editMode)
        {
            try
            {
                telEdit = (EditText) findViewById(R.id.kor_editTel);
                startDongEdit = (EditText) findViewById(R.id.kor_editStartDong);
                destDongEdit = (EditText) findViewById(R.id.kor_editDestDong);
                memoEdit = (EditText) findViewById(R.id.kor_editMemo);
                moneyEdit = (EditText) findViewById(R.id.kor_editMoney);

                RequestPacket sel = new RequestPacket();
                sel.type = 101;
                // Field order for 182 is phone, start, destination, memo, fare, the four
                // coordinate values, the order number and then the vehicle text.
                sel.command = 182;
                sel.addField(telEdit.getText().toString());
                sel.addField(startDongEdit.getText().toString());
                sel.addField(destDongEdit.getText().toString());
                sel.addField(memoEdit.getText().toString());
                sel.addField(moneyEdit.getText().toString());

                sel.addField("" + AppGlobals.sendCount);
                sel.addField("" + AppGlobals.receiveCount);
                sel.addField("" + AppGlobals.errorCount);
                sel.addField("" + AppGlobals.retryAttempt);

                // Uses the number captured on the row click, not the row now at selectedIndex.
                sel.addField(editOrderNo); //주문번호

                RadioGroup group = (RadioGroup) findViewById(R.id.kor_radioGroup);
                // The checked radio button's label is sent as the vehicle type. It is the same
                // text that a row click compares to pick which button to check.
                RadioButton rb = (RadioButton) OrderInsertActivity.this.findViewById(group.getCheckedRadioButtonId());

                sel.addField(rb.getText().toString());
                sel.endFields();
                sel.build();

                socketService.DataSend(sel, "RORDERINSERT");
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            try
            {
                telEdit = (EditText) findViewById(R.id.kor_editTel);
                startDongEdit = (EditText) findViewById(R.id.kor_editStartDong);
                destDongEdit = (EditText) findViewById(R.id.kor_editDestDong);
                memoEdit = (EditText) findViewById(R.id.kor_editMemo);
                moneyEdit = (EditText) findViewById(R.id.kor_editMoney);

                RequestPacket sel = new RequestPacket();
                sel.type = 101;
                // Command 179 carries the same fields as 182 without the order number, because the
                // server has not assigned one yet.
                sel.command = 179;
                sel.addField(telEdit.getText().toString());
                sel.addField(startDongEdit.getText().toString());
                sel.addField(destDongEdit.getText().toString());
                sel.addField(memoEdit.getText().toString());
                sel.addField(moneyEdit.getText().toString());

                sel.addField("" + AppGlobals.sendCount);
                sel.addField("" + AppGlobals.receiveCount);
                sel.addField("" + AppGlobals.errorCount);
                sel.addField("" + AppGlobals.retryAttempt);

                RadioGroup group = (RadioGroup) findViewById(R.id.kor_radioGroup);
                RadioButton rb = (RadioButton) OrderInsertActivity.this.findViewById(group.getCheckedRadioButtonId());

                sel.addField(rb.getText().toString());
                sel.endFields();
                sel.build();

                socketService.DataSend(sel, "RORDERINSERT");
            }
            catch (Exception e)
            {
            }
        }

    }

    /**
     * Receives every "RORDERINSERT" reply and branches on the reply's command number. Results are
     * shown in non-cancelable dialogs, and successful changes trigger a list reload.
     */
    public final class OrderResultReceiver extends BroadcastReceiver
    {
        public void onReceive(Context arg0, Intent intent)
        {
            Bundle extras = intent.getExtras();

            // The action is checked again even though the filter already limits it, so only the
            // expected packet is read from the extras.
            if (intent.getAction().equals("RORDERINSERT"))
            {
                // The reply packet is taken from the "DATA" extra, and data.data holds its fields
                // joined by a separator character.
                ResponsePacket data = extras.getParcelable("DATA");

                if (data.command == 179)
                {
                    String data_s[] = data.data.split("\u0018");
                    requestOrderList();
                    // A first field of "0" after trimming counts as success. Any other value shows
                    // the failure dialog.
                    if (data_s[ZERO].trim().compareTo("0") == 0)
                    {
                        // 데이터 다시 받기
                        requestOrderList();
                        new AlertDialog.Builder(OrderInsertActivity.this)
                                .setTitle("\uacb0\uacfc")
                                .setMessage("\uc624\ub354 \ub4f1\ub85d \uc131\uacf5 \ud558\uc600\uc2b5\ub2c8\ub2e4")
                                .setCancelable(false)
                                .setNeutralButton("\ub2eb\uae30", new NoOpDialogClickListener2())
                                .create()
                                .show();

                    }
                    else
                    {
                        new AlertDialog.Builder(OrderInsertActivity.this)
                                .setTitle("\uacb0\uacfc")
                                .setMessage("\uc624\ub354 \ub4f1\ub85d \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4..\n\uc7ac\uc2dc\ub3c4 \ud574 \uc8fc\uc138\uc694.")
                                .setCancelable(false)
                                .setNeutralButton("\ub2eb\uae30", new SilentDialogClickListener())
                                .create()
                                .show();
                    }
                }
                else if ( data.command == 181 )
                {
                    try
                    {
                        // Cleared before parsing, so a reply with no complete order leaves an
                        // empty list instead of old rows.
                        orderItems.clear();

                        String data_s[] = data.data.split("\u0018");

                        // 오더 하나당 15개 항목
                        for (int i = 0; i + 12 < data_s.length - 2; i += 15)
                        {
                            OrderItem2 item = new OrderItem2();
                            item.orderNo = data_s[i + 0];
                            item.tel = data_s[i + 1];
                            item.startAddress = data_s[i + 2];
                            item.destAddress = data_s[i + 3];
                            item.memo = data_s[i + 4];
                            item.money = data_s[i + 5];
                            item.status = data_s[i + 6];
                            item.dispatchTime = data_s[i + 7];
                            item.completeTime = data_s[i + 8];
                            item.startLon = data_s[i + 9];
                            item.startLat = data_s[i + 10];
                            item.destLon = data_s[i + 11];
                            item.destLat = data_s[i + 12];
                            item.carType = data_s[i + 13];
                            orderItems.add(item);
                        }

                        ListView lstView = (ListView) findViewById(R.id.kor_InsertOrderList);
                        // A new adapter is set on every reload. Row height is one fifth of the
                        // ListView's current height, which is 0 if the list has not been laid out
                        // yet.
                        OrderAdapter adapter = new OrderAdapter(orderItems, lstView.getHeight() / 5);
                        lstView.setAdapter(adapter);
                    }
                    catch (Exception e)
                    {

                    }
                }
                else if(data.command == 182)
                {
                    // Update replies use the same result code check as new-order replies. Only the
                    // message and the close listener differ.
                    String data_s[] = data.data.split("\u0018");
                    requestOrderList();
                    if (data_s[ZERO].trim().compareTo("0") == 0)
                    {
                        // 데이터 다시 받기
                        requestOrderList();
                        new AlertDialog.Builder(OrderInsertActivity.this)
                                .setTitle("\uacb0\uacfc")
                                .setMessage("\uc624\ub354 \uc800\uc7a5 \uc131\uacf5 \ud558\uc600\uc2b5\ub2c8\ub2e4")
                                .setCancelable(false)
                                .setNeutralButton("\ub2eb\uae30", new CancelDialogListener())
                                .create()
                                .show();

                    }
                    else
                    {
                        new AlertDialog.Builder(OrderInsertActivity.this)
                                .setTitle("\uacb0\uacfc")
                                .setMessage("\uc624\ub354 \uc800\uc7a5 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4..\n\uc7ac\uc2dc\ub3c4 \ud574 \uc8fc\uc138\uc694.")
                                .setCancelable(false)
                                .setNeutralButton("\ub2eb\uae30", new EmptyDialogListener())
                                .create()
                                .show();
                    }
                }
                else if ( data.command == 183 )
                {
                    // On a successful cancel the list is reloaded, so the cancelled order's new
                    // status, and the hidden cancel button that goes with it, is shown.
                    String data_s[] = data.data.split("\u0018");

                    if (data_s[ZERO].trim().compareTo("0") == 0)
                    {
                        // 데이터 다시 받기
                        requestOrderList();
                        new AlertDialog.Builder(OrderInsertActivity.this)
                                .setTitle("\uacb0\uacfc")
                                .setMessage("\uc624\ub354 \ucde8\uc18c \ucc98\ub9ac \ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
                                .setCancelable(false)
                                .setNeutralButton("\ub2eb\uae30", new IdleDialogListener())
                                .create()
                                .show();
                    }
                    else
                    {
                        new AlertDialog.Builder(OrderInsertActivity.this)
                                .setTitle("\uacb0\uacfc")
                                .setMessage("\uc624\ub354 \ucde8\uc18c \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4..\n\uc7ac\uc2dc\ub3c4 \ud574 \uc8fc\uc138\uc694.")
                                .setCancelable(false)
                                .setNeutralButton("\ub2eb\uae30", new SilentDialogListener())
                                .create()
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Binding supplies socketService. Until onServiceConnected runs, every request path fails
     * inside its try block.
     */
    public ServiceConnection serviceConnection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            // The cast assumes the service returns its LocalBinder, which is true for a bind to
            // SocketService within the same process.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            bound = true;
            // 연결되면 콜리스트를 불러옵니다.
            requestOrderList();
        }

        public void onServiceDisconnected(ComponentName className)
        {
            // Clearing the reference sends later requests into the swallowed-exception path
            // instead of using a dead service.
            socketService = null;
            bound = false;
        }

    };
}
