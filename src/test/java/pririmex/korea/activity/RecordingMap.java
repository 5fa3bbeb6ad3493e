package pririmex.korea.activity;

import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's map renderer, which needs Play services and does not run under
 * Robolectric: a GoogleMap over a delegate that records what the screen draws (markers, lines,
 * camera moves). The screen's own OnMapReadyCallback is handed this map.
 */
final class RecordingMap {

    final List<MarkerOptions> markers = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<String> calls = new ArrayList<>();
    final GoogleMap map;

    RecordingMap() {
        BitmapDescriptorFactory.zza(stub(zzk.class));
        CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate.class));
        map = new GoogleMap(stub(IGoogleMapDelegate.class));
    }

    @SuppressWarnings("unchecked")
    private <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (type == IGoogleMapDelegate.class) {
                calls.add(method.getName());
                if (args != null && args.length == 1 && args[0] instanceof MarkerOptions) markers.add((MarkerOptions) args[0]);
                if (args != null && args.length == 1 && args[0] instanceof PolylineOptions) polylines.add((PolylineOptions) args[0]);
            }
            return answer(method);
        });
    }

    private Object answer(Method method) {
        Class<?> r = method.getReturnType();
        if (method.getName().equals("hashCode")) return 0;
        if (method.getName().equals("equals")) return false;
        if (method.getName().equals("toString")) return "RecordingMap";
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        if (r.isInterface()) return stub(r);
        return null;
    }
}
