package app.renvatia

import android.content.Context
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/** Starts the backend stand-in, points the app at it and signs the demo user in: the feature tests' @Before. */
fun signedInBackend(ctx: Context): Backend = Backend().start().also { backend ->
    RenvaTiaAuth.setOnSignedOut {}
    RenvaTiaAuth.signOut(ctx)
    RenvaTiaAuth.setApiBase(ctx, backend.url())
    assertTrue(runBlocking { RenvaTiaAuth.signIn(ctx, "demo", "demo-password") }.isSuccess)
}
