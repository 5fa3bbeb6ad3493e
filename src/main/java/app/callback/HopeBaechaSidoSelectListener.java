/*
 * Reacts to a pick in the sido spinner of the hope-dispatch screen. Picking "선택" clears the whole
 * location selection and sends nothing. Any other entry is stored as the sido in
 * locationSelectItem, and its gungu list is requested with command 276. The intent handler turns
 * that reply into the gungu spinner.
 */
package app.callback;

import android.view.View;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import app.net2.RequestPacket;
import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.model.LocationItem;
import pririmex.korea.model.LocationSelectItem;

public final class HopeBaechaSidoSelectListener implements OnSpinnerItemSelectedListener {

    public final HopeBaechaActivity activity;

    public HopeBaechaSidoSelectListener(HopeBaechaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        // The item is read from the spinner's current selection, not looked up by the position
        // argument.
        LocationItem item = (LocationItem) activity.binding.sidoSpinner.getSelectedItem();

        // "선택" replaces locationSelectItem with a new, empty one and resets the lower spinners,
        // with no request sent.
        if (item.locationName.equals("선택")) {
            activity.locationSelectItem = new LocationSelectItem();
            activity.initGunguSpinner();
            activity.initSidoSpinner();
            return;
        }

        // Gungu and dong are cleared first so an old lower-level choice is never left paired with
        // the new sido.
        activity.locationSelectItem.ResetGungu();
        activity.locationSelectItem.ResetDong();
        activity.initSidoSpinner();

        activity.locationSelectItem.sidoCode = item.sidoCode;
        activity.locationSelectItem.sidoName = item.locationName;
        activity.locationSelectItem.sidoLat = item.lat;
        activity.locationSelectItem.sidoLon = item.lon;

        // If the send fails, the exception is dropped and no gungu list arrives for this pick.
        try {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 276;
            requestPacket.addField(item.sidoCode);
            requestPacket.build();
            activity.service.sendData(requestPacket, activity.actionName);
        }
        catch (Exception ignored) {
            // 예외 무시
        }
    }
}
