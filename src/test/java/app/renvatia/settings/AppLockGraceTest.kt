package app.renvatia.settings

import app.renvatia.ui.AppLock
import app.renvatia.ui.LockAfter
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app lock's grace period: back within it the session stays open, after it the PIN is
 *  asked again and a ticket from before no longer opens; "at once" locks on leaving. */
class AppLockGraceTest {
    @After
    fun unbind() = AppLock.bind(null)

    @Test
    fun comingBackAfterTheGracePeriodLocks() {
        AppLock.bind("u1", true)
        val before = AppLock.session.ticket()!!
        AppLock.open(before)
        AppLock.lockAfter = LockAfter.Min1
        AppLock.background(now = 1_000)
        AppLock.returned(now = 60_999)
        assertTrue(AppLock.canEnter("u1"))
        AppLock.background(now = 100_000)
        AppLock.returned(now = 160_000)
        assertFalse(AppLock.canEnter("u1"))
        AppLock.open(before)
        assertFalse(AppLock.canEnter("u1"))
        AppLock.open(AppLock.session.ticket()!!)
        assertTrue(AppLock.canEnter("u1"))
        AppLock.lockAfter = LockAfter.Leave
        AppLock.background(now = 200_000)
        assertFalse(AppLock.canEnter("u1"))
    }
}
