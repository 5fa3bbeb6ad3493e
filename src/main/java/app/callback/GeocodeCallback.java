/*
 * Retrofit callback that turns a reverse geocoding response into region names for
 * WaitingCarActivity and then asks it to load waiting cars. The activity reformats the first
 * result's formatted address, and the result is split on spaces. If there is more than one part,
 * the first three become the sido, gungu and eup/myeon names, the last GPS coordinates are saved,
 * and the first two parts are shown on screen. Empty results, single-part addresses and exceptions
 * still lead to requestWaitingCars.
 */
package app.callback;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import pririmex.korea.activity.WaitingCarActivity;
import pririmex.korea.service.retrofit.geocode_api.ResponseItem;
import pririmex.korea.service.retrofit.geocode_api.Result;
import pririmex.split.quick.R;
import app.flags.AppGlobals;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GeocodeCallback implements Callback<ResponseItem> {

    public final WaitingCarActivity activity;

    public GeocodeCallback(WaitingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseItem> call, Response<ResponseItem> res) {
        // A non-successful HTTP response only logs the error body and returns, without requesting
        // waiting cars.
        if (!res.raw().isSuccessful()) {
            Log.e("Network Error: ", res.errorBody().toString());
            return;
        }

        try {
            ResponseItem result = res.body();
            // With no results there are no region names, so waiting cars are requested with the
            // activity's current state.
            if (result.getResults().size() < 1) {
                activity.requestWaitingCars();
                return;
            }
            String address = ((Result) result.getResults().get(0)).getFormattedAddress();
            WaitingCarActivity activity = this.activity;
            String bookingAddress = WaitingCarActivity.formatRegionName(this.activity, address);
            String[] addresses = bookingAddress.split(" ");
            // For example, "A B C" splits into three parts, giving sido A, gungu B and eup/myeon
            // C, and the label then shows "A B".
            if (1 < addresses.length) {
                activity.sidoName = addresses[0];
                activity.gunguName = addresses[1];
                activity.eupMyeonName = addresses[2];
                // The global last coordinates are saved as strings alongside the region just
                // resolved from them.
                activity.savedGpsY = String.valueOf(AppGlobals.lastY);
                activity.savedGpsX = String.valueOf(AppGlobals.lastX);
                activity.requestWaitingCars();
                activity.addressText = (TextView) activity.findViewById(R.id.tv_selectAddress);
                activity.addressText.setText(addresses[0] + " " + addresses[1]);
            } else {
                activity.requestWaitingCars();
            }
        } catch (Exception ex) {
            // Any exception while reading the body still triggers the waiting car request.
            activity.requestWaitingCars();
        }
    }

    @Override
    public final void onFailure(Call<ResponseItem> call, Throwable throwable) {
        // A network failure only shows a toast and does not request waiting cars.
        Toast.makeText(activity, "on failure .. ", Toast.LENGTH_SHORT).show();
    }
}
