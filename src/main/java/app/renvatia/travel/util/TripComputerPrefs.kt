/*
 * Keeps trip-computer settings and a running distance total in one private SharedPreferences file,
 * opened again on every call. Getters return 0 or false when a key was never written, and setters
 * save asynchronously with apply(). The odometer and route-avoid updates each read the current
 * value, change it, and write the whole value back.
 */
package app.renvatia.travel.util

import android.content.Context
import android.content.SharedPreferences

/** 旅行电脑设置与里程累计（SharedPreferences） */
object TripComputerPrefs {

    private const val PREFS_NAME = "trip_computer"
    private const val KEY_ODOMETER = "odometer_meters"
    private const val KEY_GLOVE_MODE = "glove_mode"
    private const val KEY_BLUETOOTH_AUDIO = "bluetooth_audio"
    private const val KEY_TOPOGRAPHIC = "topographic_enabled"
    private const val KEY_TIMELINE = "timeline_enabled"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getOdometer(context: Context): Float =
        prefs(context).getFloat(KEY_ODOMETER, 0f)

    /**
     * Adds meters to the stored total, so 1200 stored plus 350 gives 1550; a negative argument
     * lowers the total.
     */
    fun addOdometer(context: Context, meters: Float) {
        val cur = getOdometer(context)
        prefs(context).edit().putFloat(KEY_ODOMETER, cur + meters).apply()
    }

    /**
     * Writes 0 rather than removing the key, which reads the same as never having been set.
     */
    fun resetOdometer(context: Context) {
        prefs(context).edit().putFloat(KEY_ODOMETER, 0f).apply()
    }

    fun isGloveMode(context: Context): Boolean =
        prefs(context).getBoolean(KEY_GLOVE_MODE, false)

    fun setGloveMode(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_GLOVE_MODE, enabled).apply()
    }

    fun isBluetoothAudio(context: Context): Boolean =
        prefs(context).getBoolean(KEY_BLUETOOTH_AUDIO, false)

    fun setBluetoothAudio(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_BLUETOOTH_AUDIO, enabled).apply()
    }

    fun isTopographicEnabled(context: Context): Boolean =
        prefs(context).getBoolean(KEY_TOPOGRAPHIC, false)

    fun setTopographicEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_TOPOGRAPHIC, enabled).apply()
    }

    fun isTimelineEnabled(context: Context): Boolean =
        prefs(context).getBoolean(KEY_TIMELINE, false)

    fun setTimelineEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_TIMELINE, enabled).apply()
    }

    fun isImperialUnits(context: Context): Boolean =
        prefs(context).getBoolean("imperial_units", false)

    fun isVoiceEnabled(context: Context): Boolean =
        prefs(context).getBoolean("voice_enabled", false)

    fun setVoiceEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("voice_enabled", enabled).apply()
    }

    /** Language of the spoken and shown texts; the device language until one is set. */
    fun getLanguage(context: Context): String =
        prefs(context).getString("language", null) ?: java.util.Locale.getDefault().displayLanguage

    /** 路线规避项集合，未设置时为空集 */
    fun getAvoid(context: Context): Set<String> =
        prefs(context).getStringSet("route_avoid", emptySet())?.toSet() ?: emptySet()

    /**
     * Builds a new set from a copy of the stored one. Adding a kind already present, or removing
     * one that is absent, leaves the contents unchanged. For example, {"tolls"} with "ferry"
     * switched on becomes {"tolls", "ferry"}.
     */
    fun setAvoid(context: Context, kind: String, on: Boolean) {
        val s = getAvoid(context).toMutableSet()
        if (on) s.add(kind) else s.remove(kind)
        prefs(context).edit().putStringSet("route_avoid", s).apply()
    }
}
