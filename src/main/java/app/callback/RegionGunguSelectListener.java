package app.callback;

import android.view.View;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import app.net2.RequestPacket;
import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.model.LocationItem;

/**
 * Set on the gungu spinner by HopeBaechaIntentHandler after each 276 reply.
 */
public final class RegionGunguSelectListener implements OnSpinnerItemSelectedListener {

    public final HopeBaechaActivity activity;

    /**
     * 생성자
     * @param activity HopeBaechaActivity의 인스턴스
     */
    public RegionGunguSelectListener(HopeBaechaActivity activity) {
        this.activity = activity;
    }

    /**
     * 구/군 선택 시 호출되는 콜백
     */
    @Override
    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        // 선택된 구/군 아이템 정보 가져오기
        LocationItem item = (LocationItem) activity.binding.gunguSpinner.getSelectedItem();

        // "선택" keeps the chosen sido but clears gungu and dong. It sends no request.
        if (item.locationName.equals("선택")) {
            // locationSelectItem 구/군, 동 정보 초기화
            activity.locationSelectItem.ResetGungu();
            activity.locationSelectItem.ResetDong();
            activity.initSidoSpinner();
            return;
        }

        // 구/군 선택 시 동(읍/면) 정보 초기화
        activity.locationSelectItem.ResetDong();

        // 선택된 구/군 정보 locationSelectItem에 저장
        activity.locationSelectItem.gunguCode = item.gunguCode;
        // The sido fields stay as they were; only the gungu part changes.
        activity.locationSelectItem.gunguName = item.locationName;
        activity.locationSelectItem.gunguLat = item.lat;
        activity.locationSelectItem.gunguLon = item.lon;

        try {
            // 동(읍/면) 정보 요청 패킷 생성 및 전송
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 277;
            requestPacket.addField(item.gunguCode); // 선택된 구/군 코드 전달
            requestPacket.build();
            // The 277 reply is handled by HopeBaechaIntentHandler, which fills the dong spinner.
            activity.service.sendData(requestPacket, activity.actionName);
        }
        catch (Exception ignored) {
            // 예외 무시
        }
    }
}
