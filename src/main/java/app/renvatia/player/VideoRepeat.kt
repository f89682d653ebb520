/*
 * Works out where playback jumps back to for an A-B loop or a whole-file repeat, and records the
 * loop points.
 */
package app.renvatia.player

/** Whole-file and A-B repeat settings. */
data class VideoRepeat(val whole: Boolean = false, val a: Long? = null, val b: Long? = null) {
    /** Position to seek back to, or null to keep playing. */
    fun target(position: Long, ended: Boolean, durationKnown: Boolean, duration: Long): Long? {
        if (!durationKnown || duration <= 0) return null
        // An A-B loop takes priority. For example, with a=1000 and b=5000 it returns 1000 at
        // position 5000 or at the end. It is skipped when b is past the duration.
        a?.let { startMs -> b?.takeIf { it <= duration }?.let { endMs -> if (position >= endMs || ended) return startMs } }
        return if (whole && ended) 0L else null
    }

    fun start(position: Long) = copy(a = position.coerceAtLeast(0L), b = null)

    /**
     * B is set only 500 ms or more after A. Otherwise the settings stay as they are.
     */
    fun finish(position: Long) = a
        ?.let { startMs -> if (position >= startMs + 500) copy(b = position) else this }
        ?: this
}
