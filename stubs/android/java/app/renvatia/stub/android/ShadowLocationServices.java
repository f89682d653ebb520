/*
 * Stand-in for Play services' fused location (which needs the Play services app): a Robolectric
 * shadow whose client hands location requests on to the platform LocationManager's GPS provider,
 * so fixes given to Robolectric's LocationManager reach the app's LocationCallback. Only the
 * members the app calls are served. Use with @Config(shadows = ShadowLocationServices.class).
 */
package app.renvatia.stub.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context ctx) {
        LocationManager lm = ctx.getSystemService(LocationManager.class);
        Map<LocationCallback, LocationListener> listeners = new ConcurrentHashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
            FusedLocationProviderClient.class.getClassLoader(),
            new Class<?>[] {FusedLocationProviderClient.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "requestLocationUpdates": {
                        LocationRequest req = (LocationRequest) args[0];
                        LocationCallback cb = (LocationCallback) args[1];
                        // A third argument that is not a Looper, such as an Executor, is ignored
                        // and updates come on the main looper, and the request's priority is
                        // dropped in favour of the GPS provider, unlike the real client.
                        Looper looper = args.length > 2 && args[2] instanceof Looper ? (Looper) args[2] : Looper.getMainLooper();
                        LocationListener l = loc -> cb.onLocationResult(LocationResult.create(Collections.singletonList(loc)));
                        LocationListener old = listeners.put(cb, l);
                        if (old != null) lm.removeUpdates(old);
                        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, req.getIntervalMillis(),
                            req.getMinUpdateDistanceMeters(), l, looper);
                        return Tasks.forResult(null);
                    }
                    case "removeLocationUpdates": {
                        LocationListener l = args[0] instanceof LocationCallback ? listeners.remove(args[0]) : null;
                        if (l != null) lm.removeUpdates(l);
                        return Tasks.forResult(null);
                    }
                    case "getLastLocation":
                    // Both answer with the GPS provider's last known fix, or null, where the real
                    // getCurrentLocation seeks a fresh fix.
                    case "getCurrentLocation": {
                        Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        return Tasks.forResult(last);
                    }
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    case "toString": return "FusedLocationStandIn";
                    default: throw new UnsupportedOperationException(method.getName());
                }
            });
    }
}
