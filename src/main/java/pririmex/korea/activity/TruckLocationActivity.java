/*
 * Map screen showing a target passed in the "LAT" and "LON" extras alongside the device position
 * held in AppGlobals.lastX and lastY. onCreate starts the asynchronous map load and, if fine
 * location is already granted, GPS updates. onMapReady then enables the my-location layer or
 * requests the permission, and draws the first view with moveMap. Each location update clears and
 * redraws the map, and the buttons set followCurrent, which picks whether redraws center on the
 * device or the target. A granted permission result starts the updates onCreate could not start; a
 * denial closes the screen.
 */
package pririmex.korea.activity;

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

import app.callback.BaseActivity;
import app.flags.AppGlobals;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import pririmex.korea.util.TextUtil;
import pririmex.split.quick.R;

public class TruckLocationActivity extends BaseActivity implements
        OnMapReadyCallback, LocationListener
{
    /**
     * Obtained in onCreate; onDestroy removes this activity's updates from it, so it must be set
     * by then.
     */
    public LocationManager locationManager = null;
    /**
     * Cleared at the start of each permission result and set whenever fine location is found
     * granted; updateMyLocation reads it.
     */
    public boolean permissionGranted = false;

    public GoogleMap map;
    public Button curPosButton;
    public Button tarPosButton;
    public Button closeButton;

    /**
     * Raw strings from the launching intent; moveMap runs them through Integer.parseInt, so they
     * must hold integers or it throws NumberFormatException.
     */
    public String targetLat;
    public String targetLng;

    public LatLng currentLatLng;
    public LatLng targetLatLng;

    /**
     * Passed to moveMap: MODE_ZOOM for the first draw in onMapReady, MODE_UPDATE for every
     * location change.
     */
    public int MODE_ZOOM = 1;
    public int MODE_UPDATE = 2;
    /**
     * True after the current-position button, false after the target button; moveMap uses it to
     * choose the camera center.
     */
    public boolean followCurrent = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Reset first, so a result that does not grant request 1000 leaves the flag false until
        // updateMyLocation checks again.
        permissionGranted = false;

        if (requestCode == 1000)
        {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                permissionGranted = true;
                // The call in onCreate did nothing without permission, so updates start here once
                // it is granted.
                startLocationUpdates();
            }
            else
            {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.permission_not_agree),
                        Toast.LENGTH_SHORT).show();

                finish();
            }
        }
        // Runs after either outcome to match the my-location layer to the new permission state; it
        // returns at once if the map is not ready.
        updateMyLocation();
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onLocationChanged(Location location)
    {
        if (map == null)
        {
            // Updates can arrive before onMapReady and are dropped until the map exists.
            return;
        }
        // Clearing first stops markers, lines and circles from piling up. The redraw uses
        // AppGlobals.lastX and lastY, not the Location passed in.
        map.clear();
        moveMap(MODE_UPDATE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_truck_location_activity);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.map);
        // onMapReady runs later on the main thread, so the buttons and target extras set below are
        // in place before moveMap first uses them.
        mapFragment.getMapAsync(this);

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        startLocationUpdates();

        curPosButton = (Button) findViewById(R.id.btnCurPos);
        tarPosButton = (Button) findViewById(R.id.btnTarPos);
        closeButton = (Button) findViewById(R.id.btnClose);

        curPosButton.setOnClickListener(clickListener);
        tarPosButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        Intent intent = getIntent();

        targetLat = intent.getStringExtra("LAT");
        targetLng = intent.getStringExtra("LON");
    }

    private void startLocationUpdates()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
        {
            // Requests GPS fixes at most every 1000 ms and every 1 m of movement, delivered to
            // onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    // moveMode MODE_ZOOM also sets the zoom level, MODE_UPDATE only recenters
    public void moveMap(int moveMode)
    {
        map.getUiSettings().setZoomControlsEnabled(true);

        // Combined with the LatLng below, the device position takes its latitude from lastY and
        // its longitude from lastX.
        double cLat = AppGlobals.toDecimalCoordinate(AppGlobals.lastX);
        double cLng = AppGlobals.toDecimalCoordinate(AppGlobals.lastY);

        // Target values are crossed twice: tLat comes from the "LON" extra and tLng from "LAT",
        // and LatLng takes tLng first. The result has latitude from "LAT" and longitude from
        // "LON".
        double tLat = AppGlobals.toDecimalCoordinate(Integer.parseInt(targetLng));
        double tLng = AppGlobals.toDecimalCoordinate(Integer.parseInt(targetLat));

        currentLatLng = new LatLng(cLng, cLat);
        targetLatLng = new LatLng(tLng, tLat);

        // A zero in either global means no device fix. Without a fix, only the target marker is
        // drawn and the camera always uses the target.
        if (AppGlobals.lastY != 0 && AppGlobals.lastX != 0)
        {
            map.addMarker(new MarkerOptions().position(targetLatLng));

            // With followCurrent the camera centers on the device, otherwise on the target.
            if (moveMode == MODE_ZOOM)
            {
                if (followCurrent == true)
                {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
                }
                else
                {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 15));
                }
            }
            else
            {
                if (followCurrent == true)
                {
                    map.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                }
                else
                {
                    map.moveCamera(CameraUpdateFactory.newLatLng(targetLatLng));
                }
            }

            // A red line from device to target and a circle of 30 metres around the device mark
            // the current position.
            map.addPolyline(new PolylineOptions().color(Color.RED).clickable(false).add(currentLatLng, targetLatLng));

            CircleOptions circleOptions = new CircleOptions().center(currentLatLng).radius(30).fillColor(0x8800ccff).strokeColor(Color.BLUE).strokeWidth(2);
            map.addCircle(circleOptions);
        }
        else
        {
            map.addMarker(new MarkerOptions().position(targetLatLng));

            if (moveMode == MODE_ZOOM)
            {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 15));
            }
            else
            {
                map.moveCamera(CameraUpdateFactory.newLatLng(targetLatLng));
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;

        updateMyLocation();
        // updateMyLocation runs first, so the layer or the permission request is handled before
        // the first MODE_ZOOM draw.
        moveMap(MODE_ZOOM);
    }

    public ButtonClickListener clickListener = new ButtonClickListener();

    /**
     * The buttons only move the camera and set followCurrent, which later location redraws keep
     * honouring.
     */
    private class ButtonClickListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(android.view.View view)
        {
            switch (view.getId())
            {
                case R.id.btnCurPos:
                    followCurrent = true;
                    // Animates only when there is a device fix. followCurrent is set even without
                    // one, so the next redraw that has a fix centers on the device.
                    if (map != null && currentLatLng != null && AppGlobals.lastY != 0 && AppGlobals.lastX != 0)
                    {
                        map.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                    }
                    break;

                case R.id.btnTarPos:
                    followCurrent = false;
                    // targetLatLng stays null until moveMap has run once.
                    if (map != null && targetLatLng != null)
                    {
                        map.animateCamera(CameraUpdateFactory.newLatLng(targetLatLng));
                    }
                    break;

                case R.id.btnClose:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void updateMyLocation()
    {
        if (map == null)
        {
            return;
        }

        try
        {
            // setMyLocationEnabled throws SecurityException without the location permission; the
            // catch below logs it instead of crashing.
            if (permissionGranted == true)
            {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
            }
            else
            {
                map.setMyLocationEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);

                int fineLocationPermission = ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION);

                // Already granted: the flag is set and the my-location layer is enabled here.
                if (fineLocationPermission == PackageManager.PERMISSION_GRANTED)
                {
                    permissionGranted = true;
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setMyLocationButtonEnabled(true);
                }
                else
                {
                    // The answer arrives in onRequestPermissionsResult under request code 1000.
                    ActivityCompat.requestPermissions(
                            this,
                            new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                            1000);
                }
            }
        }
        catch (SecurityException e)
        {
            Log.e("Exception: %s", e.getMessage());
        }
    }
}
