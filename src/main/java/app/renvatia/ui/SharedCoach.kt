/*
 * Keeps two observable flags that composables read to decide whether a hint is visible. Both stay
 * false until load runs. dragged and added clear a flag and persist its seen marker, and reset
 * lets load read storage again.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

/**
 * Coaching hints for the shared-calendar add and drag gestures. Each hint is
 * shown until the gesture is first used; the "seen" flags are kept in the
 * calendar preferences and loaded once per process.
 */
object SharedCoach {

    /**
     * With neverEqualPolicy, every assignment notifies readers, even one that writes the same
     * value.
     */
    var add: Boolean by mutableStateOf(false, neverEqualPolicy())
        private set
    var drag: Boolean by mutableStateOf(false, neverEqualPolicy())
        private set

    private var loaded = false

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("calendar_prefs", Context.MODE_PRIVATE)

    fun load(ctx: Context) {
        if (loaded) return
        loaded = true
        val p = prefs(ctx)
        // The stored key means "seen", so the flag is inverted. An absent key defaults to false,
        // which shows the hint.
        drag = !p.getBoolean("coach_shared_drag", false)
        add = !p.getBoolean("coach_shared_add", false)
    }

    fun dragged(ctx: Context) {
        // The guard writes preferences only while the hint is still showing, so repeated drags
        // cost nothing.
        if (drag) {
            drag = false
            // The in-memory flag is cleared before the asynchronous apply, so the hint disappears
            // at once.
            prefs(ctx).edit().putBoolean("coach_shared_drag", true).apply()
        }
    }

    fun added(ctx: Context) {
        // Adding also retires the drag hint.
        dragged(ctx)
        if (add) {
            add = false
            prefs(ctx).edit().putBoolean("coach_shared_add", true).apply()
        }
    }

    /** Resets the load latch so the next `load()` reads the preferences again. */
    internal fun reset() { loaded = false }
}
