/*
 * Runs RenvaTiaAuth against a started Backend; each test clears the shared sign-in state, points
 * the app at the backend's URL and signs in. Token expiry is driven by the backend's own account
 * clock, not the device's, so the app's stored tokens go stale while it still holds them.
 */
package app.renvatia.net

import android.content.Context
import android.util.Base64
import app.renvatia.stub.backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-in, the account's profile and the token refresh against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = Backend().start()
        // Replaced before signing out, so a callback left by an earlier test is not fired by the
        // reset below.
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        // The api_base setting points the app at the stand-in.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
    }

    @After
    fun stop() = backend.close()

    @Test
    fun signsInReadsTheProfileAndRefreshesARefusedToken() = runBlocking {
        // The login comes with spaces around it and still signs in as demo.
        val result = RenvaTiaAuth.signIn(ctx, " demo@example.com ", "demo-password")
        assertTrue(result is RenvaTiaAuth.SignIn.Ok)
        // An email login still yields the account's handle.
        assertEquals("demo", (result as RenvaTiaAuth.SignIn.Ok).account)
        assertEquals("u-demo", RenvaTiaAuth.userId(ctx))

        // syncAccountSettings stores the profile's time zone and birth date, which the two getters
        // below then return.
        RenvaTiaAuth.syncAccountSettings(ctx)
        assertEquals("Europe/Berlin", RenvaTiaAuth.timeZoneId(ctx))
        assertEquals("1990-05-17", RenvaTiaAuth.birthDate(ctx))

        // The server's access token runs out while the app still holds it: one 401, one refresh.
        backend.accounts.advanceClock(20 * 60)
        val me = ApiClient.get(ctx, "/api/auth/me")
        assertEquals("Demo User", me.getJSONObject("user").getString("displayName"))
        assertTrue(RenvaTiaAuth.isSignedIn(ctx))
    }

    @Test
    fun aRefusedRefreshSignsOutAndKeepsTheExpiredOwner() = runBlocking {
        var signedOut = 0
        RenvaTiaAuth.setOnSignedOut { signedOut++ }
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // Thirty-one days on the backend's clock, so the refresh after the 401 is refused as well.
        backend.accounts.advanceClock(31L * 24 * 3600)
        try {
            ApiClient.get(ctx, "/api/auth/me")
            fail("a dead session must not answer")
        } catch (e: ApiClient.ApiException) {
            assertEquals(401, e.status)
        }
        assertFalse(RenvaTiaAuth.isSignedIn(ctx))
        assertEquals(1, signedOut)
        // The user id of the session that ran out is kept after the forced sign-out.
        assertEquals("u-demo", RenvaTiaAuth.expiredOwner(ctx))
    }

    @Test
    fun aFirstGoogleSignInPicksAHandle() = runBlocking {
        val claims = """{"email":"new@example.com","name":"New Person"}""".toByteArray()
        // Shaped like a JWT: three dot-separated parts, with the claims in the middle as unpadded
        // URL-safe Base64; the outer parts are never read by this test.
        val idToken = "e30." + Base64.encodeToString(claims, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".x"
        val needs = RenvaTiaAuth.signInWithGoogle(ctx, idToken).getOrThrow() as RenvaTiaAuth.GoogleOutcome.NeedsHandle
        assertEquals("New Person", needs.displayName)
        assertFalse(RenvaTiaAuth.isSignedIn(ctx))
        // A handle that already exists is refused, and the same ticket still works for the next
        // try.
        assertTrue(RenvaTiaAuth.completeGoogleSignup(ctx, needs.ticket, "demo", needs.displayName).isFailure)
        assertEquals("newbie", RenvaTiaAuth.completeGoogleSignup(ctx, needs.ticket, "newbie", needs.displayName).getOrThrow())
        assertEquals("new@example.com", RenvaTiaAuth.account(ctx)?.email)
        // the account now exists: the same Google account signs straight in
        RenvaTiaAuth.signOut(ctx)
        assertTrue(RenvaTiaAuth.signInWithGoogle(ctx, idToken).getOrThrow() is RenvaTiaAuth.GoogleOutcome.SignedIn)
    }

    @Test
    fun aWrongPasswordIsBadCredentials() = runBlocking {
        val result = RenvaTiaAuth.signIn(ctx, "demo", "not-the-password")
        assertTrue(result is RenvaTiaAuth.SignIn.BadCredentials)
        assertEquals("Wrong login or password", result.exceptionOrNull()?.message)
        assertFalse(RenvaTiaAuth.isSignedIn(ctx))
    }
}
