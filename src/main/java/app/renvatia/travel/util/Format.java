/*
 * Turns raw metric numbers into short strings through one stateless INSTANCE; every format uses
 * Locale.US, so decimals always print with a dot.
 */
package app.renvatia.travel.util;

import java.util.Arrays;
import java.util.Locale;

// User-facing text for metric values.
public final class Format {
    public static final int $stable = 0;

    public static final Format INSTANCE = new Format();

    private Format() {
    }

    // metres in, km (or m) out
    public final String distance(double meters) {
        // Below 1000 m it shows rounded whole metres, otherwise km to one place: 999.6 gives "1000
        // m", and 1250 gives "1.3 km".
        return (meters < 1000.0d ? String.format(Locale.US, "%.0f m", Arrays.copyOf(new Object[]{Double.valueOf(meters)}, 1))
                : String.format(Locale.US, "%.1f km", Arrays.copyOf(new Object[]{Double.valueOf(meters / 1000.0d)}, 1)));
    }

    // seconds in, "35m" / "1h 20m" out
    public final String duration(int seconds) {
        // Whole hours come first, then leftover minutes; leftover seconds are dropped: 4800 gives
        // "1h 20m", and 300 gives "05m".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        return hours > 0 ? String.format(Locale.US, "%dh %02dm", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes)}, 2))
                : String.format(Locale.US, "%02dm", Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
    }

    // metres/second in, km/h out
    public final String speedKmh(double metersPerSecond) {
        // Multiplying by 3.6 converts m/s to km/h: 10 gives "36.0 km/h".
        return String.format(Locale.US, "%.1f km/h", Arrays.copyOf(new Object[]{Double.valueOf(metersPerSecond * 3.6d)}, 1));
    }

    public final String latLng(double lat, double lng) {
        // Five decimals per coordinate, latitude first, joined by ", ".
        return String.format(Locale.US, "%.5f, %.5f", Arrays.copyOf(new Object[]{Double.valueOf(lat), Double.valueOf(lng)}, 2));
    }
}
