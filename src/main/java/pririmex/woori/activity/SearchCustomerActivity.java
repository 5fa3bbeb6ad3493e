/*
 * Screen for finding customers by name and phone, opening one customer's details, and saving a new
 * customer through a bound SocketService. Each button or list click builds a RequestPacket with
 * type 101 and a command number and passes it to socketService.DataSend with the tag
 * "CUSTOMERSEARCH". SearchResultReceiver handles broadcasts with that action and dispatches on the
 * packet's command: 171 refills the result list, 121 opens CustomerDetailActivity, and 180
 * confirms a save and closes the screen. Sending requires the service connection, since
 * socketService stays null until onServiceConnected runs.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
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
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.model.ClientInfoItem;
import pririmex.woori.service.SocketService;

import java.util.ArrayList;

public class SearchCustomerActivity extends Activity {

    public EditText nameInput = null;
    public EditText phoneInput = null;


    /**
     * Current search results, replaced in place on each 171 reply. The adapter holds this same
     * list and item clicks index into it, so its order must match the rows shown.
     */
    public ArrayList<ClientInfoItem> customers = new ArrayList<ClientInfoItem>();


    public SocketService socketService;
    public ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl();
    public SearchResultReceiver searchReceiver;
    /**
     * Set from bindService's return value in onCreate and again in onServiceConnected. onDestroy
     * unbinds only while it is true, and clears it.
     */
    public boolean serviceBound;

    /**
     * List adapter that draws one row per ClientInfoItem with name, phone, department and charge,
     * each row at least rowHeight pixels tall.
     */
    public final class CustomerAdapter extends BaseAdapter {
        public ArrayList<ClientInfoItem> customers;
        public int rowHeight;

        public CustomerAdapter(ArrayList<ClientInfoItem> clientInfoItems, int rowHeight2) {
            customers = clientInfoItems;
            rowHeight = rowHeight2;
        }

        @Override
        public final int getCount() {
            return customers.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a layout is inflated only when the ListView passes no view to
            // reuse. Every text field is overwritten below, so no old values remain.
            if (convertView == null) {
                // 화면 가져오는 부분 inflater 생성

                LayoutInflater inflater =
                        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.q_customerlayout, null);
            }

            ClientInfoItem customer = new ClientInfoItem();
            // A position beyond the list falls back to an empty ClientInfoItem instead of
            // throwing.
            if (position < customers.size()) {
                customer = customers.get(position);
            }

            Activity activity =AppState.currentActivity;
            ((TextView) convertView.findViewById(R.id.q_tvDis)).setText(customer.cName);
            ((TextView) convertView.findViewById(R.id.q_tvStart)).setText(customer.cPhone);
            ((TextView) convertView.findViewById(R.id.q_tvEnd)).setText(customer.cDeptName);
            ((TextView) convertView.findViewById(R.id.q_tvCarKind)).setText(customer.cCharge);
            convertView.setMinimumHeight(rowHeight);

            return convertView;
        }
    }

    public final class SearchResultReceiver extends android.content.BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent broadcast) {
            String action = broadcast.getAction();
            // Only the "CUSTOMERSEARCH" action is handled, the same action the receiver is
            // registered for and the tag passed with each DataSend call.
            if (action.equals("CUSTOMERSEARCH")) {
                ResponsePacket packet = broadcast.getExtras().getParcelable("DATA");
                int command = packet.command;


                if (command == 171) {
                    // A 171 reply with type 105 is shown as an alert with the packet's message.
                    // The current list and keyboard are left untouched.
                    if (packet.type == 105) {
                        DialogHelper.showAlert(SearchCustomerActivity.this, "고객검색", packet.getMessage());
                        return;
                    }

                    // Hides the soft keyboard for either input before the results are shown.
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                    mgr.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

                    // The -1 limit keeps trailing empty strings, so empty last fields still count
                    // toward the record layout.
                    String[] parse = packet.data.split("\u0018", -1);

                    // The list is cleared before parsing, so a reply with no records empties the
                    // view. The loop takes a record only while another element follows its five
                    // fields. For example, two records each ending in the separator split into 11
                    // elements: index 0 and index 5 pass (5 < 11, 10 < 11), while index 10 stops
                    // (15 < 11 fails), giving two customers.
                    customers.clear();
                    // five fields per customer record
                    for (int index = 0; index + 5 < parse.length; index += 5) {
                        ClientInfoItem clientInfoItem = new ClientInfoItem();
                        // The first field is the customer code, kept for the 121 detail request
                        // sent on an item click.
                        clientInfoItem.cCustomerCode = parse[index];

                        clientInfoItem.cName = parse[index + 1];
                        clientInfoItem.cPhone = parse[index + 2];
                        clientInfoItem.cDeptName = parse[index + 3];
                        clientInfoItem.cCharge = parse[index + 4];

                        customers.add(clientInfoItem);
                    }

                    ListView customerListView = (ListView) findViewById(R.id.q_CustomerList);
                    int nHeight = customerListView.getHeight();
                    // A new adapter is built for each reply, with rows sized to a ninth of the
                    // list's current height; a 900-pixel list gives 100-pixel rows.
                    CustomerAdapter adapter = new CustomerAdapter(customers, nHeight / 9);

                    customerListView.setAdapter(adapter);
                } else if (command == 121) {
                    // Passes the whole reply packet to CustomerDetailActivity under "DATA" for
                    // that screen to read.
                    Intent intent = new Intent(SearchCustomerActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("DATA", packet);
                    startActivity(intent);
                } else if (command == 180) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SearchCustomerActivity.this);

                    dialog.setTitle("고객 저장");
                    dialog.setMessage(packet.getMessage());
                    // Pressing the button finishes this screen whatever message the save reply
                    // carried.
                    dialog.setNeutralButton("확인", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });


                    dialog.create().show();
                }

            }
        }
    }

    private final class ServiceConnectionImpl implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder handed back for SocketService to be its LocalBinder.
            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) service;
            socketService = localBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is dropped; serviceBound stays true, so onDestroy still
            // unbinds.
            socketService = null;
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.q_searchcustomer);
        // Records this screen in the shared AppState.currentActivity.
        AppState.currentActivity =this;

        searchReceiver = new SearchResultReceiver();
                // From SDK 31 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
                // from other apps are not delivered to it. Older versions use the plain overload.
                if (Build.VERSION.SDK_INT >= 31) {
            registerReceiver(searchReceiver, new IntentFilter("CUSTOMERSEARCH"),Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(searchReceiver, new IntentFilter("CUSTOMERSEARCH"));
        }

        nameInput = (EditText) findViewById(R.id.q_edtCustomerName);
        phoneInput = (EditText) findViewById(R.id.q_edtTelephoneNumber);

        Button searchButton = (Button) findViewById(R.id.q_btnSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    RequestPacket requestPacket = new RequestPacket();

                    requestPacket.type =101;
                    requestPacket.command =171;//고객정보 검색

                    // Search sends the name and the phone with dashes removed, so "010-1234"
                    // becomes "0101234". Neither field is checked, so either may be empty.
                    requestPacket.addField(nameInput.getText().toString());
                    requestPacket.addField(phoneInput.getText().toString().replace("-", ""));

                    requestPacket.endFields();
                    requestPacket.build();

                    // socketService is null until onServiceConnected runs. Any exception here is
                    // caught, and the request is then not sent.
                    socketService.DataSend(requestPacket,"CUSTOMERSEARCH");
                } catch (Exception e) {
                }
            }
        });

        Button saveButton = (Button) findViewById(R.id.q_btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks raw text length, dashes included: the name needs 2 or more characters and
                // the phone 7 or more. So "010-12" (6) is rejected while "010-123" (7) passes.
                if (nameInput.length() < 2 || phoneInput.length() < 7) {
                    DialogHelper.showAlert(SearchCustomerActivity.this, "저장 취소", "고객명과 전화번호를 확인하세요");
                    return;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        SearchCustomerActivity.this);

                dialog.setTitle("고객 저장");
                dialog.setMessage(nameInput.getText().toString() + "\r\n" + phoneInput.getText().toString() +
                        "\r\n으로 저장합니다.\r\n저장 하시겠습니까?");
                // Not cancelable, so the dialog ends only through 저장 or 취소.
                dialog.setCancelable(false);
                dialog.setPositiveButton("저장", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            RequestPacket requestPacket = new RequestPacket();

                            requestPacket.type =101;
                            requestPacket.command =180;//고객저장

                            // Save sends the name, the dash-free phone and two empty fields. Both
                            // replaceAll here and replace in search remove every "-".
                            requestPacket.addField(nameInput.getText().toString());
                            requestPacket.addField(phoneInput.getText().toString().replaceAll("-", ""));
                            requestPacket.addField("");
                            requestPacket.addField("");

                            requestPacket.endFields();
                            requestPacket.build();

                            socketService.DataSend(requestPacket,"CUSTOMERSEARCH");
                        } catch (Exception e) {
                        }
                    }
                }).setNegativeButton("취소", new NoOpDialogListener());

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });


        Button closeButton = (Button) findViewById(R.id.q_btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = SearchCustomerActivity.this.getIntent();
                // The close button returns RESULT_OK with the launching intent plus a "Data" extra
                // of "Message". The Back key returns the same intent without that extra.
                intent.putExtra("Data", "Message");

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ListView customerListView = (ListView) findViewById(R.id.q_CustomerList);

        customerListView.setDivider(null);

        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks past the end of customers are ignored. Otherwise the clicked customer's
                // code is requested with command 121, and the reply opens the detail screen.
                if (customers.size() > position) {
                    ListView customerListView = (ListView) findViewById(R.id.q_CustomerList);
                    customerListView.invalidateViews();

                    try {
                        RequestPacket requestPacket = new RequestPacket();

                        requestPacket.type =101;
                        requestPacket.command =121;//고객정보 조회

                        requestPacket.addField(customers.get(position).cCustomerCode);

                        requestPacket.endFields();
                        requestPacket.build();

                        socketService.DataSend(requestPacket,"CUSTOMERSEARCH");
                    } catch (Exception e) {
                    }
                }
            }
        });

        // BIND_AUTO_CREATE starts the service if needed. serviceBound records whether the bind
        // request was accepted, before the connection callback arrives.
        if (!serviceBound) {
            Intent intent = new Intent(this, SocketService.class);

            serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the name input when the screen opens.
        mgr.showSoftInput(nameInput, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unbinding only while bound avoids the IllegalArgumentException that unbindService throws
        // for a connection that is not bound.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }

        // The receiver is always registered in onCreate, so it is unregistered here to match.
        if (searchReceiver != null) unregisterReceiver(searchReceiver);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key-down is consumed so the default finish does not run; the screen closes in
        // onKeyUp instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // On Back release, returns RESULT_OK with the launching intent unchanged and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = SearchCustomerActivity.this.getIntent();

            setResult(RESULT_OK, intent);
            finish();

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
