package stubs;

import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google's map renderer, which cannot run under Robolectric (no Play services): a
 * GoogleMap whose delegate records every call the screen makes on it (addMarker, addPolyline,
 * moveCamera, ...), with the marker icon and camera-update factories pointed at recording
 * delegates too. A screen's onMapReady is handed map() and the test reads what reached it.
 */
public final class MapStandIn {

    /** One call on the map or its factories: the method name and its arguments. */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();

    public GoogleMap map() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(proxy(zzk.class));
        return new GoogleMap(proxy(IGoogleMapDelegate.class));
    }

    public long count(String name) {
        return calls.stream().filter(c -> c.name.equals(name)).count();
    }

    @SuppressWarnings("unchecked")
    <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == args[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return type.getSimpleName() + " stand-in";
                }
            }
            calls.add(new Call(method.getName(), args));
            Class<?> r = method.getReturnType();
            if (r.isInterface()) return proxy(r);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }
}
