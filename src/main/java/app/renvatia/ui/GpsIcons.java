/*
 * Turns the GPS feature's ride_ic drawable ids into ImageVectors taken from Ph.INSTANCE; any other
 * id is passed on to PlainIcons.INSTANCE.of, so callers can pass any drawable id.
 */
package app.renvatia.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.renvatia.feature.gps.R;

// The GPS feature's drawable ids, resolved to vector icons. Anything not mapped here goes
// through [PlainIcons].
public final class GpsIcons {
    public static final int $stable = 0;

    public static final GpsIcons INSTANCE = new GpsIcons();

    private GpsIcons() {
    }

    /**
     * Library-module R ids are not constant expressions, so they cannot be switch labels; the
     * chain compares them in order instead.
     */
    public final ImageVector of(int drawableRes) {
        // The first match wins. ride_ic_moto and ride_ic_ride both give getMotorcycle, so those
        // two drawables share one icon here. A new mapping needs its own branch before the
        // PlainIcons fallback.
        return drawableRes == R.drawable.ride_ic_battery ? Ph.INSTANCE.getBatteryFull()
                : drawableRes == R.drawable.ride_ic_battery_charging ? Ph.INSTANCE.getBatteryCharging()
                : drawableRes == R.drawable.ride_ic_battery_low ? Ph.INSTANCE.getBatteryWarning()
                : drawableRes == R.drawable.ride_ic_drop ? Ph.INSTANCE.getDrop()
                : drawableRes == R.drawable.ride_ic_map ? Ph.INSTANCE.getMapTrifold()
                : drawableRes == R.drawable.ride_ic_moto ? Ph.INSTANCE.getMotorcycle()
                : drawableRes == R.drawable.ride_ic_mountain ? Ph.INSTANCE.getMountains()
                : drawableRes == R.drawable.ride_ic_pin ? Ph.INSTANCE.getMapPin()
                : drawableRes == R.drawable.ride_ic_ride ? Ph.INSTANCE.getMotorcycle()
                : drawableRes == R.drawable.ride_ic_settings ? Ph.INSTANCE.getGearSix()
                : drawableRes == R.drawable.ride_ic_speed ? Ph.INSTANCE.getGauge()
                : drawableRes == R.drawable.ride_ic_thermo ? Ph.INSTANCE.getThermometer()
                : drawableRes == R.drawable.ride_ic_travel ? Ph.INSTANCE.getCompass()
                : drawableRes == R.drawable.ride_ic_workout ? Ph.INSTANCE.getBarbell()
                // Anything not mapped here.
                : PlainIcons.INSTANCE.of(drawableRes);
    }
}
