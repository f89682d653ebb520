/*
 * Feeds phone-state broadcasts to a started PhoneCallHandler and reads the shared
 * PhoneLinkState.callInfo after each one: ringing, then off-hook, then idle. The permission is
 * granted before start. Each broadcast is followed by idling the main looper, so the handler has
 * run before the state is checked.
 */
package app.renvatia.travel

import android.Manifest
import android.app.Application
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.renvatia.travel.bluetooth.PhoneCallHandler
import app.renvatia.travel.phonelink.PhoneLinkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Rider phone link: call state from the phone-state broadcast. */
@RunWith(RobolectricTestRunner::class)
class PhoneLinkTest {
    @Test
    fun ringingThenOffHookThenIdle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val handler = PhoneCallHandler(app).apply { start() }
        fun send(state: String) {
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "0812345678"))
            // The broadcast is delivered on the main looper, so the looper is idled before the
            // next assertion.
            ShadowLooper.idleMainLooper()
        }
        send(TelephonyManager.EXTRA_STATE_RINGING)
        assertTrue(PhoneLinkState.callInfo.value.isRinging)
        // While ringing, the number is exposed as callerName. Off-hook, it is exposed as
        // phoneNumber.
        assertEquals("0812345678", PhoneLinkState.callInfo.value.callerName)
        send(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertTrue(PhoneLinkState.callInfo.value.isActive)
        assertFalse(PhoneLinkState.callInfo.value.isRinging)
        assertEquals("0812345678", PhoneLinkState.callInfo.value.phoneNumber)
        send(TelephonyManager.EXTRA_STATE_IDLE)
        assertFalse(PhoneLinkState.callInfo.value.isActive)
        handler.stop()
    }
}
