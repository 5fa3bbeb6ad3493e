/*
 * Handles a tap on WaitingCarActivity's first-level (sido) list. It records the tapped index and
 * name and clears the lower-level names and GPS values. It shows the name in the address field,
 * empties the second-level list, and sends a request for that region's entries through the
 * activity's socket service, tagged WAITINGCAR.
 */
package pririmex.korea.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import pririmex.split.quick.R;
import app.net2.RequestPacket;

public final class WaitingCarItemClickListener implements AdapterView.OnItemClickListener {
    public final WaitingCarActivity activity;
    public final String[] items;

    public WaitingCarItemClickListener(WaitingCarActivity waitingCarActivity, String[] items) {
        this.activity = waitingCarActivity;
        this.items = items;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TextView textView = (TextView) view.findViewById(R.id.tv_item);
        WaitingCarActivity waitingCarActivity = this.activity;
        waitingCarActivity.sidoIndex = i;
        waitingCarActivity.sidoName = textView.getText().toString();
        WaitingCarActivity owner = this.activity;
        owner.gunguName = "";
        owner.eupMyeonName = "";
        owner.gpsX = "";
        owner.gpsY = "";
        owner.addressText.setText(owner.sidoName);
        // -1 marks that no second-level row is chosen, so the previous region's selection is not
        // kept.
        this.activity.gunguIndex = -1;
        this.activity.sidoAdapter.notifyDataSetChanged();
        // The second-level list may not exist yet; when it does, its entries and adapter are
        // dropped so rows from the previous region disappear until new data arrives.
        if (this.activity.gunguListView != null) {
            this.activity.gunguEntries.clear();
            this.activity.gunguListView.setAdapter(null);
            this.activity.gunguAdapter.notifyDataSetChanged();
        }
        // Ask the server for the entries of the selected item
        String selected = this.items[i];
        try {
            RequestPacket packet = new RequestPacket();
            // Type 101 and command 192 identify this request; the selected item is its only field,
            // and build runs after the field is added.
            packet.type = 101;
            packet.command = 192;
            packet.addField(selected);
            packet.build();
            waitingCarActivity.socketService.DataSend(packet, "WAITINGCAR");
        } catch (Exception e) {
            // send failures are ignored
        }
    }
}
