/*
 * The beat grid of the playing track, as far as the widget's wave uses it: how many screens watch
 * it (watch) and the tempo with the moment of one beat (grid). No audio analysis feeds it in this
 * build, so there is no grid and the wave keeps its own time.
 */
package app.renvatia.player

object Spectrum {
    data class Grid(val bpm: Float, val beatAt: Long)

    @Volatile private var watchers = 0
    @Volatile private var current: Grid? = null

    @Synchronized fun watch(delta: Int) {
        watchers = (watchers + delta).coerceAtLeast(0)
        if (watchers == 0) current = null
    }

    fun grid(): Grid? = current
}
