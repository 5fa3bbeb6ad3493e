/*
 * Handles a tap on a district row. It stores the row's text as gungu and shows sido plus gungu in
 * the address view. It then marks the row as selected and copies the coordinates of the areaItems
 * entry with the same name.
 */
package pririmex.woori.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import pririmex.split.quick.R;

/**
 * 대기차량 신청 리스트 클릭 리스너
 * 선택된 시/군/구의 위도, 경도를 찾는다.
 * 선택된 시/도 + " " + 시/군/구를 addressView에 표시
 */
public final class WaitingCarRegionClickListener implements AdapterView.OnItemClickListener {
    public final WaitingCarActivity waitingCarActivity;

    public WaitingCarRegionClickListener(WaitingCarActivity waitingCarActivity) {
        this.waitingCarActivity = waitingCarActivity;
    }

    /**
     * 대기차량신청 페이지
     * - 시/군/구 아이템 클릭 이벤트 리스너
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = view.findViewById(R.id.tv_item);
        // districtCode is reset here but not set, so picking a district leaves it empty.
        waitingCarActivity.districtCode = "";
        waitingCarActivity.gungu = textView.getText().toString();
        waitingCarActivity.addressView.setText(waitingCarActivity.sido + " " + waitingCarActivity.gungu);

        waitingCarActivity.gunguSelectedIndex = position;
        waitingCarActivity.gunguAdapter.notifyDataSetChanged();

        // Linear scan by displayed name with no break: if several entries match, the last one
        // wins; if none match, latitude and longitude keep their previous values, which are empty
        // right after a province pick.
        for (int i = 0; i < waitingCarActivity.areaItems.size(); i++) {
            if (waitingCarActivity.areaItems.get(i).name.equals(waitingCarActivity.gungu)) {
                waitingCarActivity.latitude = waitingCarActivity.areaItems.get(i).latitude;
                waitingCarActivity.longitude = waitingCarActivity.areaItems.get(i).longitude;
            }
        }
    }
}
