/*
 * Market listing screen that sends requests to SocketService with the tag "MARKET" and reads
 * replies from broadcasts with that action. onCreate registers MarketReceiver, binds the service
 * and sets up the list, and the list request (command 172) goes out once the service connects. The
 * receiver parses the 172 reply into rows through the adapter. A row tap sends command 173 with
 * that row's seqno, and the 173 reply is handed whole to BoardDetailActivity. onDestroy unbinds
 * the service and unregisters the receiver.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.model.MarketListItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.util.ArrayList;

public class MarketActivity extends Activity {

    public SocketService socketService;
    public boolean isServiceBound;
    /**
     * Backing list of the adapter; adapter.add and adapter.clear change this same list, which the
     * row click handler reads.
     */
    public ArrayList<MarketListItem> marketItems = null;
    public MarketListAdapter adapter;
    public MarketReceiver receiver;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            // Casts to the service's local binder; the list request waits until here because
            // socketService is null before the connection.
            SocketService.LocalBinder mb = (SocketService.LocalBinder) binder;
            socketService = mb.getService();
            isServiceBound = true;
            requestMarketList();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            isServiceBound = false;
        }
    };

    public View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();

            // Only the close button is routed here; any other id is ignored.
            if (id == R.id.kor_btnClose) {
                finish();
            }
        }
    };


    /**
     * Suppresses the lint warning for the flagless registerReceiver call used below SDK 31.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_market);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 현재 액티비티를 글로벌 변수로 설정
        AppGlobals.currentActivity = this;

        receiver = new MarketReceiver();
        IntentFilter filter = new IntentFilter("MARKET");

        // 안드로이드 버전에 따라 분기
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 그 이하 버전은 기존 방식 사용
            registerReceiver(receiver, filter);
        }



        // bindService returns whether binding started; onServiceConnected sets the flag again once
        // the connection is live.
        if (!isServiceBound) {
            Intent it = new Intent(this, SocketService.class);
            isServiceBound = bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        Button btn = (Button) findViewById(R.id.kor_btnClose);
        btn.setOnClickListener(mClickListener);

        marketItems = new ArrayList<MarketListItem>();

        adapter = new MarketListAdapter(this, marketItems);
        ListView view = (ListView) findViewById(R.id.list);
        view.setAdapter(adapter);

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps whose position lies outside marketItems are ignored.
                if (marketItems.size() > position) {
                    String seqNo = marketItems.get(position).seqno;
                    requestMarketInfo(seqNo);
                }
            }
        });

    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // Unbinds only when a binding was started; the receiver is unregistered whenever it was
        // created.
        if (isServiceBound) {
            isServiceBound = false;
            unbindService(serviceConnection);
        }

        // receiver
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Command 172 with no fields; any exception is dropped without notice, so the list simply
     * stays as it was.
     */
    private void requestMarketList() {
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 172;
            packet.endFields();
            packet.build();
            socketService.DataSend(packet, "MARKET");
        } catch (Exception ex) {
        }
    }

    /**
     * Command 173 carrying one seqno field; failures are dropped the same way as in the list
     * request.
     */
    private void requestMarketInfo(String seqNo) {
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 173;
            packet.addField(seqNo);
            packet.endFields();
            packet.build();
            socketService.DataSend(packet, "MARKET");
        } catch (Exception ex) {
        }
    }

    public final class MarketListAdapter extends ArrayAdapter<MarketListItem> {

        public ArrayList<MarketListItem> items;
        private ArrayList<String> item = new ArrayList<String>();

        public MarketListAdapter(Context context, ArrayList<MarketListItem> items) {
            // getView below inflates its own row layout, so the layout id given here is not used
            // for rows.
            super(context, R.layout.kor_market, items);
            this.items = items;
        }

        @Override
        public final int getCount() {
            return super.getCount();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A recycled row view is reused, and a new one is inflated from kor_marketsub only
            // when none is given.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.kor_marketsub, null);
            }

            MarketListItem o;

            // Past the end of items, an empty MarketListItem is shown instead of an exception
            // being thrown.
            if (position < items.size()) {
                o = items.get(position);
            } else {
                o = new MarketListItem();
            }

            // 짝수홀수 배경색상
            if (position % 2 == 0) {
                // Even positions get white here and odd ones light grey below, so position 3 gets
                // 240,240,240.
                v.setBackgroundColor(Color.rgb(255, 255, 255));
            } else {
                v.setBackgroundColor(Color.rgb(240, 240, 240));
            }

            // 매물
            if (o != null) {
                TextView tvDis = (TextView) v.findViewById(R.id.kor_tvDis);            // 날짜
                TextView tvStart = (TextView) v.findViewById(R.id.kor_tvStart);        // 제목

                tvDis.setText(o.date);
                tvStart.setText(o.title);
            }

            return v;
        }
    }

    public final class MarketReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("MARKET")) {
                // The reply comes from the "DATA" extra; commands other than 172 and 173 are
                // ignored.
                Bundle extras = intent.getExtras();
                ResponsePacket packet = extras.getParcelable("DATA");
                int _pcmd = packet.command;

                switch (_pcmd) {
                    case 172:
                        packetMarketList(packet);
                        break;
                    case 173:
                        packetMarketInfo(packet);
                        break;
                }
            }
        }

        private void packetMarketList(ResponsePacket packet) {
            String[] buf = packet.data.split("##\u0018"); //매물 목록

            // Old rows are cleared first, so each reply replaces the list rather than adding to
            // it.
            if (!adapter.isEmpty()) {
                adapter.clear();
            }

            // Empty data splits into one empty string, which fails both tests and shows the
            // no-items alert; a single non-empty record still passes through buf[0].
            if (buf.length > 1 || buf[0].length() >= 1) {
                MarketListItem iter = new MarketListItem();

                for (int i = 0; i < buf.length; i++) {
                    // Each record is expected to hold at least three fields.
                    String bodyBuf[] = buf[i].split("\u0018");

                    iter = new MarketListItem();
                    iter.seqno = bodyBuf[0];
                    iter.date = bodyBuf[1];
                    iter.title = bodyBuf[2];
                    adapter.add(iter);
                }
            } else {
                DialogHelper.showAlert(MarketActivity.this, "알림", "등록 된 매물이 없습니다");
            }
        }

        private void packetMarketInfo(ResponsePacket packet) {
            // The whole response packet is passed as the "DATA" extra for BoardDetailActivity to
            // read.
            Intent intent = new Intent(MarketActivity.this, BoardDetailActivity.class);
            intent.putExtra("DATA", packet);
            startActivity(intent);
        }
    }
}
