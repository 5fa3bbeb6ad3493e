/*
 * Bundles a Context and a LocationManager, both supplied at construction, with a mutable
 * LocationState that holds an enabled flag and a timestamp. A static field can hold one shared
 * instance.
 */
package app.base;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper
{
  public static LocationHelper instance;

  public final Context context;
  public final LocationManager locationManager;
  public final LocationState locationState = new LocationState();

  public LocationHelper(Context context, LocationManager locationManager)
  {
    this.context = context;
    this.locationManager = locationManager;
  }

  public static final class LocationState
  {
    public boolean enabled;
    public long timestamp;
  }
}
