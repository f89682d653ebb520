package app.renvatia.net

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app lock's lockout after five wrong PINs (job A13). */
@RunWith(RobolectricTestRunner::class)
class PinAttemptsTest {
    private fun failTimes(n: Int, wall: Long, elapsed: Long, boot: Int) =
        (1..n).fold(PinAttempts()) { s, _ -> s.failed(wall, elapsed, boot) }

    @Test
    fun fiveFailuresLockForFifteenMinutesOnTheMonotonicClock() {
        assertFalse(failTimes(4, 1_000, 500, 7).blocked(1_000, 500, 7))
        val locked = failTimes(5, 1_000, 500, 7)
        assertTrue(locked.blocked(1_000, 500, 7))
        // a wall clock set forward does not end the wait within the same boot
        assertTrue(locked.blocked(10_000_000, 500 + PinAttempts.WAIT_MS - 1, 7))
        assertFalse(locked.blocked(1_000, 500 + PinAttempts.WAIT_MS, 7))
    }

    @Test
    fun afterARebootTheWallClockDecides() {
        val locked = failTimes(5, 1_000, 500, 7)
        assertTrue(locked.blocked(1_000 + PinAttempts.WAIT_MS - 1, 0, 8))
        assertFalse(locked.blocked(1_000 + PinAttempts.WAIT_MS, 0, 8))
    }
}
