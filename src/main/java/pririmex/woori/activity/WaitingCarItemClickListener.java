/*
 * Handles a tap on a province row. It copies the row's text into WaitingCarActivity as sido and
 * resets the district choice, coordinates and district list. It then asks the server, through the
 * activity's socket service, for that province's districts. All state lives on the activity, where
 * WaitingCarRegionClickListener later reads sido.
 */
package pririmex.woori.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import pririmex.split.quick.R;
import app.net2.RequestPacket;

/**
 * 대기차량 신청 리스트 클릭 리스너
 * 선택된 시/도의 시/군/구 리스트를 서버에 요청한다.
 */
public final class WaitingCarItemClickListener implements AdapterView.OnItemClickListener {
    public final WaitingCarActivity waitingCarActivity;
    /**
     * Server values indexed by the same position as the list rows; a row without an entry makes
     * items[position] throw after the selection fields have already changed.
     */
    public final String[] items;

    public WaitingCarItemClickListener(WaitingCarActivity waitingCarActivity, String[] items) {
        this.waitingCarActivity = waitingCarActivity;
        this.items = items;
    }

    /**
     * 대기차량신청 페이지
     * - 시/도 아이템 클릭 이벤트 리스너
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = view.findViewById(R.id.tv_item);
        waitingCarActivity.sidoSelectedIndex = position;
        waitingCarActivity.sido = textView.getText().toString();
        // Clearing these first means no district, code or coordinate from the previous province
        // survives a province change.
        waitingCarActivity.gungu = "";
        waitingCarActivity.districtCode = "";
        waitingCarActivity.latitude = "";
        waitingCarActivity.longitude = "";
        waitingCarActivity.addressView.setText(waitingCarActivity.sido);

        // -1 marks no district row as selected; the province list is then redrawn to show the new
        // selection.
        waitingCarActivity.gunguSelectedIndex = -1;
        waitingCarActivity.sidoAdapter.notifyDataSetChanged();

        // The district list may not exist yet, so it is only emptied and detached when present.
        if (waitingCarActivity.gunguList != null) {
            waitingCarActivity.areaItems.clear();
            waitingCarActivity.gunguList.setAdapter(null);
            waitingCarActivity.gunguAdapter.notifyDataSetChanged();
        }

        String item = items[position];
        // 시/군/구 목록 요청 (101 / 192)
        try {
            // Fields are added before build() and the packet is sent afterwards; the empty catch
            // means a failed request leaves the district list empty with no message.
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 192;
            packet.addField(item);
            packet.build();
            waitingCarActivity.socketService.DataSend(packet, "WAITINGCAR");
        } catch (Exception e) {
        }
    }
}
