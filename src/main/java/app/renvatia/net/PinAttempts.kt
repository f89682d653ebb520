/*
 * Keeps the PIN lockout as an immutable value: each wrong PIN goes through failed, which returns a
 * new copy with a capped count and fresh deadlines on both clocks, and the gate asks blocked with
 * current readings of both clocks and the current boot id.
 */
package app.renvatia.net

import kotlin.math.min

/**
 * The lockout state behind the PIN gate: failures are counted, and once five
 * have been reached a wait of [WAIT_MS] is enforced.
 *
 * The deadline is stored for both the wall clock and the monotonic clock. The
 * monotonic reading restarts on every boot, so it can only be compared while
 * the boot id is known and unchanged; otherwise the wall clock decides.
 *
 * [boot] defaults to -1 for "unknown".
 */
data class PinAttempts(
    val failures: Int = 0,
    val blockedWall: Long = 0,
    val blockedElapsed: Long = 0,
    val boot: Int = -1,
) {
    /**
     * Whether the wait is still running:
     *
     *  - same, known boot: the monotonic clock decides, so changing the
     *    system clock doesn't end the wait early.
     *  - boot changed or unknown: the monotonic readings come from different
     *    boots and can't be compared, so the wall clock decides.
     */
    fun blocked(
        wall: Long,
        elapsed: Long,
        nowBoot: Int,
    ): Boolean = failures >= 5 && if (nowBoot == boot && boot >= 0) {
        elapsed < blockedElapsed
    } else {
        wall < blockedWall
    }

    /**
     * Every failure, not only the fifth, moves both deadlines to now plus WAIT_MS; e.g. a sixth
     * failure at wall 1000 keeps failures at 5 and sets blockedWall to 901000.
     */
    fun failed(
        wall: Long,
        elapsed: Long,
        nowBoot: Int,
    ) = PinAttempts(min(failures + 1, 5), wall + WAIT_MS, elapsed + WAIT_MS, nowBoot)

    companion object {
        const val WAIT_MS = 15 * 60_000L
    }
}
