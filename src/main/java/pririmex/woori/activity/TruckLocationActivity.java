/*
 * Shows a map with a marker at a target whose coordinates arrive as integer strings in the "LAT"
 * and "LON" extras. When AppState holds a nonzero current position, it also draws a red line to
 * the target and a circle around the current point. onCreate starts async map loading and, if
 * fine-location permission is held, GPS updates. onMapReady draws once with zoom, and each later
 * GPS fix clears and redraws without changing zoom. Redraws read AppState.latitude and longitude
 * rather than the Location passed in. The buttons set followCurrent, which decides where updateMap
 * centres the camera.
 */
package pririmex.woori.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import app.dialog.AppUtils;
import app.global.AppState;
import pririmex.split.quick.R;

public class TruckLocationActivity extends androidx.appcompat.app.AppCompatActivity implements LocationListener,
        OnMapReadyCallback {

    /**
     * Controls whether the map's my-location layer is on. It is set by enableMyLocation and by the
     * permission result.
     */
    public boolean locationPermissionGranted = false;
    public Button  curPosButton;
    public Button  tarPosButton;
    public Button  closeButton;

    public GoogleMap map;
    public LocationManager locationManager;

    /**
     * Both positions stay null until updateMap first runs, which is why the button handler checks
     * them.
     */
    public LatLng currentLatLng;
    public LatLng targetLatLng;

    /**
     * Kept as raw strings and parsed with Integer.parseInt on every redraw. A missing or
     * non-numeric extra throws NumberFormatException there.
     */
    public String targetLat;
    public String targetLon;

    /**
     * Mode values for updateMap. MODE_ZOOM also sets zoom level 15, and MODE_UPDATE only
     * recentres.
     */
    public int MODE_ZOOM = 1;
    public int MODE_UPDATE = 2;

    /**
     * Set by the buttons and read on each redraw. It makes the camera track the current position
     * instead of the target.
     */
    public boolean followCurrent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_truck_location_activity);

        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady. Until then map is null, and onLocationChanged
        // and the buttons return early.
        mapFragment.getMapAsync(this);

        // Acquire a reference to the system Location Manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Asks for GPS updates at most every 1000 ms or 1 m, only when location permission is
        // already granted, since otherwise this call throws SecurityException.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, 1, this);

            Location localLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }


        curPosButton = (Button) findViewById(R.id.btnCurPos);
        curPosButton.setOnClickListener(buttonListener);

        tarPosButton = (Button) findViewById(R.id.btnTarPos);
        tarPosButton.setOnClickListener(buttonListener);

        closeButton = (Button) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(buttonListener);

        // The target extras are read after the GPS request, but they are only used once the map is
        // ready, after onCreate has finished.
        Intent i = getIntent();
        targetLat = i.getStringExtra("LAT");
        targetLon = i.getStringExtra("LON");

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops GPS callbacks so onLocationChanged does not run on a destroyed activity.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Turns on the location layer or requests permission before the first draw.
        enableMyLocation();

        // The first draw uses MODE_ZOOM so the camera starts at zoom 15.
        updateMap(MODE_ZOOM);
    }

    /**
     * Rebuilds both LatLng values from AppState and the target extras, then draws on the map. The
     * caller must clear the map first if old shapes should go, as onLocationChanged does.
     */
    public void updateMap(int mode) {

        map.getUiSettings().setZoomControlsEnabled(true);

        double xneed;
        double yneed;
        double startCoordiX;
        double startCoordiY;

        // Both positions go through AppState.toDegrees. LatLng takes latitude first.
        xneed = AppState.toDegrees(AppState.longitude);    // 현재 경도
        yneed = AppState.toDegrees(AppState.latitude);    // 현재 위도

        // The strings are parsed as int before conversion, so a decimal value such as "37.5"
        // throws NumberFormatException.
        startCoordiX = AppState.toDegrees(Integer.parseInt(targetLon));    // 경도
        startCoordiY = AppState.toDegrees(Integer.parseInt(targetLat));    // 위도

        currentLatLng = new LatLng(yneed, xneed);
        targetLatLng = new LatLng(startCoordiY, startCoordiX);

        // If either coordinate is exactly 0, the current position counts as unknown. For example,
        // latitude 0 with a nonzero longitude still draws only the target marker.
        if ((AppState.latitude != 0) && (AppState.longitude != 0)) {        // 현재 위치가 있으면 출발지와 현재 위치를 line으로 표시

            //출발지
            MarkerOptions marker1 = new MarkerOptions();
            marker1.position(targetLatLng);

            map.addMarker(marker1);

            // The camera centres on the current position when followCurrent is true, otherwise on
            // the target. Zoom changes only in MODE_ZOOM.
            if (mode == MODE_ZOOM) {
                if (followCurrent) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 15));
                }
            } else {
                if (followCurrent) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLng(targetLatLng));
                }
            }

            map.addPolyline(new PolylineOptions().color(Color.RED).clickable(false).add(
                    currentLatLng, targetLatLng));

            // The circle radius is in metres, so it marks 30 m around the current position.
            CircleOptions circleOptions = new CircleOptions().center(currentLatLng)
                                                             .radius(30)
                                                             .fillColor(
                    0x8800CCFF)
                                                             .strokeColor(
                    0xFF0000FF)
                                                             .strokeWidth(2);
            map.addCircle(circleOptions);
        } else {        // 현재 위치가 없으면 현재 위치는 표시하지 않음

            MarkerOptions marker1 = new MarkerOptions();
            marker1.position(targetLatLng);

            map.addMarker(marker1);
            // 출발지
            if (mode == MODE_ZOOM) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 15));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLng(targetLatLng));
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // The flag is reset first, so any request code other than 1000 leaves it false.
        locationPermissionGranted = false;

        switch (requestCode) {
            // 1000 matches the request code passed to requestPermissions in enableMyLocation.
            case 1000: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    locationPermissionGranted = true;
                    // GPS updates start here when permission is granted after the prompt, since
                    // the call in onCreate was skipped without permission.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            1000, 1, this);
                } else {

                    Toast.makeText(getApplicationContext(), getString(R.string.permission_not_agree), Toast.LENGTH_SHORT)
                         .show();

                    // Denial shows a toast and closes the screen, because the map is meant to show
                    // the current position.
                    finish();
                }
            }
        }

        // Refreshes the location layer from the updated flag.
        enableMyLocation();
    }

    /**
     * Does nothing until the map exists. setMyLocationEnabled throws SecurityException without
     * permission, which the catch logs.
     */
    public void enableMyLocation() {

        if (map == null) {
            return;
        }

        try {
            if (locationPermissionGranted) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                map.setMyLocationEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);

                // If permission is already held, the flag is set and the location layer is turned
                // on right away.
                if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // With the flag now true, the recursive call takes the first branch and
                    // enables the layer, so recursion goes one level deep.
                    locationPermissionGranted = true;
                    enableMyLocation();
                } else {

                    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

                    // The answer comes back in onRequestPermissionsResult under request code 1000.
                    androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1000);
                }
            }
        } catch (SecurityException e) {

            Log.e("Exception: %s", e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // the map may not be ready yet
        if (map == null) {
            return;
        }

        // Clearing removes the previous marker, line and circle so redraws do not stack shapes on
        // top of each other.
        map.clear();

        updateMap(MODE_UPDATE);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public View.OnClickListener buttonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCurPos:
                    followCurrent = true;

                    // Moves the camera only when the map exists and a nonzero current position has
                    // been drawn. followCurrent is set either way, so the next redraw follows the
                    // current position.
                    if (map != null && currentLatLng != null && (AppState.latitude != 0) && (AppState.longitude != 0)) {
                        map.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                    } else {
                        return;
                    }

                    break;
                case R.id.btnTarPos:
                    followCurrent = false;

                    // Returns early before the first draw, when targetLatLng is still null.
                    if (map == null || targetLatLng == null) {
                        return;
                    }
                    map.animateCamera(CameraUpdateFactory.newLatLng(targetLatLng));
                    break;
                case R.id.btnClose:

                    finish();
                    break;
            }
        }
    };
}
