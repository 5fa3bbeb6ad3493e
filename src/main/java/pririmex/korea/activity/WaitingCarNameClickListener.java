/*
 * Handles a tap on WaitingCarActivity's second-level (gungu) list. It stores the tapped name and
 * index and clears the third-level name. It shows "sido gungu" in the address field and copies GPS
 * coordinates from the matching entry in gunguEntries.
 */
package pririmex.korea.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import pririmex.split.quick.R;

public final class WaitingCarNameClickListener implements AdapterView.OnItemClickListener {
    public final WaitingCarActivity activity;

    public WaitingCarNameClickListener(WaitingCarActivity waitingCarActivity) {
        this.activity = waitingCarActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TextView textView = (TextView) view.findViewById(R.id.tv_item);
        WaitingCarActivity waitingCarActivity = this.activity;
        waitingCarActivity.eupMyeonName = "";
        waitingCarActivity.gunguName = textView.getText().toString();
        this.activity.addressText.setText(this.activity.sidoName + " " + this.activity.gunguName);
        this.activity.gunguIndex = i;
        this.activity.gunguAdapter.notifyDataSetChanged();
        // Entries are matched by name, not by position, and the loop never breaks. If several
        // entries share the name, the last one wins; if none match, gpsX and gpsY keep their
        // previous values, which are empty after a new sido tap.
        for (int index = 0; index < this.activity.gunguEntries.size(); index++) {
            if (this.activity.gunguEntries.get(index).gunguName.equals(this.activity.gunguName)) {
                this.activity.gpsX = this.activity.gunguEntries.get(index).gpsX;
                this.activity.gpsY = this.activity.gunguEntries.get(index).gpsY;
            }
        }
    }
}
