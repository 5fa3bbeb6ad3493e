/*
 * Turns the geocoding reply for the current position into area fields on the waiting-car screen,
 * then asks the activity for waiting-car info. The activity shortens the first result's formatted
 * address, and the result is split on spaces. The leading words become the area fields, and the
 * current coordinates are stored as pending strings. An empty result list, a one-word address or
 * an exception while parsing still triggers the waiting-car request. An HTTP error only logs the
 * error body, and a network failure only shows a toast.
 */
package app.listeners;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import app.global.AppState;
import pririmex.split.quick.R;
import pririmex.woori.activity.WaitingCarActivity;
import pririmex.korea.service.retrofit.geocode_api.ResponseItem;
import pririmex.korea.service.retrofit.geocode_api.Result;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GeocodeCallback implements Callback<ResponseItem> {
    public final WaitingCarActivity activity;
    
    public GeocodeCallback(WaitingCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResponse(Call<ResponseItem> call, Response<ResponseItem> response) {
        if (response.raw().isSuccessful()) {
            try {
                ResponseItem placeData = response.body();
                String result = "";
                
                // With no results there is nothing to parse, so the request goes ahead with the
                // area fields unchanged.
                if (placeData.getResults().size() < 1) {
                    activity.requestWaitingCarInfo();
                    return;
                }
                
                // Only the first result is used; the loop breaks after one pass.
                for (Result item : placeData.getResults()) {
                    result = item.getFormattedAddress();
                    break;
                }
                
                activity.addressText = WaitingCarActivity.shortenAddress(activity, result);
                String[] splits = activity.addressText.split(" ");
                
                // For example, an address of three words A B C sets sido, gungu and districtCode
                // to A, B and C.
                if (1 < splits.length) {
                    activity.sido = splits[0];
                    activity.gungu = splits[1];
                    activity.districtCode = splits[2];
                    // The coordinates come from the shared app state and are stored before
                    // requestWaitingCarInfo is called.
                    activity.pendingLongitude = String.valueOf(AppState.longitude);
                    activity.pendingLatitude = String.valueOf(AppState.latitude);
                    activity.requestWaitingCarInfo();
                    
                    activity.addressView = (TextView) activity.findViewById(R.id.tv_selectAddress);
                    // Only the first two words are shown in the address view.
                    activity.addressView.setText(splits[0] + " " + splits[1]);
                    
                } else {
                    activity.requestWaitingCarInfo();
                }
                
            } catch (Exception e) {
                // Any parsing failure, such as a null body, still falls through to the waiting-car
                // request.
                activity.requestWaitingCarInfo();
            }
        } else {
            Log.e("Network Error: ", response.errorBody().toString());
        }
    }
    
    @Override
    public final void onFailure(Call<ResponseItem> call, Throwable t) {
        Toast.makeText(activity, "on failure .. ", Toast.LENGTH_SHORT).show();
    }
}
