package app.renvatia.net

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app lock's lockout after five wrong PINs ends by the wall clock after a reboot. */
@RunWith(RobolectricTestRunner::class)
class PinAttemptsTest {
    private fun failTimes(n: Int, wall: Long, elapsed: Long, boot: Int) =
        (1..n).fold(PinAttempts()) { s, _ -> s.failed(wall, elapsed, boot) }

    @Test
    fun afterARebootTheWallClockDecides() {
        val locked = failTimes(5, 1_000, 500, 7)
        assertTrue(locked.blocked(1_000 + PinAttempts.WAIT_MS - 1, 0, 8))
        assertFalse(locked.blocked(1_000 + PinAttempts.WAIT_MS, 0, 8))
    }
}
