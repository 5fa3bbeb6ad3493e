/*
 * Shows a list from the socket server and opens a detail screen for a chosen row. onCreate
 * registers MarketReceiver for the "MARKET" action and binds SocketService. Once connected, the
 * activity sends a command-172 list request. Clicking a row sends command 173 with that row's
 * seqno. Replies come back as "MARKET" broadcasts carrying a ResponsePacket. A 172 reply refills
 * the adapter, and a 173 reply is forwarded to BoardDetailActivity. onDestroy unbinds the service
 * and unregisters the receiver.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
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

import app.global.AppState;

import pririmex.split.quick.R;
import pririmex.woori.model.MarketListItem;
import pririmex.woori.service.SocketService;

import java.util.ArrayList;

import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.dialog.AppUtils;

@SuppressWarnings("FieldCanBeLocal")
public class MarketActivity extends Activity
{
    public MarketReceiver receiver;
    /**
     * The adapter uses this same list as its backing store, so adapter.add and clear change it.
     * The row-click handler then reads the updated list.
     */
    public ArrayList<MarketListItem> items = null;

    public MarketListAdapter adapter;

    public SocketService socketService;
    /**
     * Set from bindService's return value and again on connection. onDestroy unbinds only while it
     * is true.
     */
    public boolean bound;

    public ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            SocketService.LocalBinder binder = (SocketService.LocalBinder)service;
            socketService = binder.getService();
            bound = true;

            // The list request waits until the service is connected, because socketService is null
            // before this callback.
            sendMarketListRequest();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {
            socketService = null;
            bound = false;
        }
    };

    public View.OnClickListener closeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(v.getId() == R.id.q_btnClose)
                finish();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_market);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppState.currentActivity = this;

        receiver = new MarketReceiver();
        // Registered before binding, so the reply to the list request sent on connection has a
        // receiver.
        registerReceiver(receiver, new IntentFilter("MARKET"), Context.RECEIVER_NOT_EXPORTED);

        if(!bound) bound = bindService(new Intent(this, SocketService.class), connection, Context.BIND_AUTO_CREATE);

        Button button = findViewById(R.id.q_btnClose);
        button.setOnClickListener(closeListener);

        items = new ArrayList<>();
        adapter = new MarketListAdapter(this, items);

        ListView soc_list = findViewById(R.id.list);
        soc_list.setAdapter(adapter);
        soc_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The bounds check skips clicks on positions the list no longer holds.
                if(items.size() > position)
                {
                    MarketListItem item = items.get(position);
                    sendMarketRequest(item.seqno);
                }
            }
        });
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        if(bound)
        {
            bound = false;
            unbindService(connection);
        }

        if(null != receiver) unregisterReceiver(receiver);
    }

    /**
     * Sends a command-172 packet with an empty field list, tagged "MARKET". Any exception,
     * including one from socketService being null, is swallowed, so the request is silently
     * dropped.
     */
    private void sendMarketListRequest()
    {
        try
        {
            RequestPacket rp = new RequestPacket();
            rp.type = 101;
            rp.command = 172;
            rp.endFields();
            rp.build();
            socketService.DataSend(rp, "MARKET");
        }
        catch(Exception ignored) { }
    }

    /**
     * Same as the list request but carries the clicked row's seqno as its single field before
     * endFields and build.
     */
    private void sendMarketRequest(String seqno)
    {
        try
        {
            RequestPacket rp = new RequestPacket();
            rp.type = 101;
            rp.command = 173;

            rp.addField(seqno);
            rp.endFields();
            rp.build();
            socketService.DataSend(rp, "MARKET");
        }
        catch(Exception ignored) { }
    }

    public final class MarketReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("MARKET")) // 장터 정보
            {
                ResponsePacket packet = intent.getExtras().getParcelable("DATA");
                int request = packet.command;

                switch(request)
                {
                    case 172:
                    {
                        String[] vt = packet.data.split("##\u0018");

                        // The old rows are cleared first, so a refresh replaces the list rather
                        // than appending to it.
                        if(!adapter.isEmpty()) adapter.clear();

                        // An empty reply splits into one empty string, which fails both tests and
                        // leads to the alert.
                        if(vt.length > 1 || vt[0].length() >= 1)
                        {
                            MarketListItem item;
                            for(int i = 0; i < vt.length; i++)
                            {
                                String[] split = vt[i].split("\u0018");

                                item       = new MarketListItem();
                                item.seqno = split[0];
                                item.date  = split[1];
                                item.title = split[2];

                                adapter.add(item);
                            }
                        }
                        else
                        {
                            DialogHelper.showAlert(MarketActivity.this, "알림", "등록 된 매물이 없습니다");
                        }
                    }
                    break;

                    case 173:
                    {
                        Intent intent2 = new Intent(MarketActivity.this, BoardDetailActivity.class);
                        // The whole ResponsePacket is forwarded as the DATA extra for the detail
                        // screen to read.
                        intent2.putExtra("DATA", packet);
                        startActivity(intent2);
                    }
                    break;

                    default:
                    break;
                }
            }
        }
    }

    /**
     * Adapter over the activity's list. getView inflates its own row layout, so the layout passed
     * to the constructor does not shape the rows.
     */
    public final class MarketListAdapter extends ArrayAdapter<MarketListItem>
    {
        public ArrayList<MarketListItem> items = new ArrayList<>();
        @Override
        public int getCount()
        {
            return super.getCount();
        }

        public MarketListAdapter(Context ctx, ArrayList<MarketListItem> objects)
        {
            super(ctx, R.layout.q_market, objects);
            this.items = objects;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent)
        {
            if(v == null)
            {
                // Only a null convertView is inflated. Recycled rows are reused and their texts
                // overwritten.
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.q_marketsub, null);
            }

            MarketListItem o = new MarketListItem();
            // A blank item is used when pos is out of range, so the row still binds without
            // throwing.
            if(pos < items.size()) { o = items.get(pos); }

            boolean even = (pos % 2) == 0;
            // Rows alternate by position. Position 3 is odd, so it gets rgb(240, 240, 240), while
            // even rows stay white.
            v.setBackgroundColor(even ? Color.rgb(255, 255, 255) : Color.rgb(240, 240, 240));

            if(o != null)
            {
                TextView dis   = v.findViewById(R.id.q_tvDis);
                TextView start = v.findViewById(R.id.q_tvStart);

                dis.setText(o.date);
                start.setText(o.title);
            }

            return v;
        }
    }
}
