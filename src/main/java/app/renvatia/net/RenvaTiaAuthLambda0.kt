/*
 * Runs one of four bodies on the stored Context, chosen by the integer id: a RenvaTiaAuth call, a
 * hand-off to a background thread, a profile write through Encoding, or a BRouterSetup call. Id 1
 * builds a new instance with id 2, so id 1 reaches the profile write off the calling thread.
 */
package app.renvatia.net

import android.content.Context
import androidx.credentials.`CredentialManager$$ExternalSyntheticLambda0`
import androidx.profileinstaller.Encoding
import app.renvatia.travel.engine.BRouterSetup
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class RenvaTiaAuthLambda0(
    @JvmField val `f$0`: Context,
    @JvmField val `$r8$classId`: Int,
) : Runnable {
    // The class id selects which lambda body this instance runs.
    override fun run() {
        when (`$r8$classId`) {
            0 -> RenvaTiaAuth.`$r8$lambda$w5_e3_x0TPXUbsMUMkk4WLy1tEs`(`f$0`)
            // Runs case 2 on a single background thread.
            1 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                .execute(RenvaTiaAuthLambda0(`f$0`, 2))
            2 -> {
                val lambda = `CredentialManager$$ExternalSyntheticLambda0`(0)
                val cache = Encoding.EMPTY_DIAGNOSTICS
                Encoding.writeProfile(`f$0`, lambda, cache, false)
            }
            else -> BRouterSetup.`$r8$lambda$A9pe_Pxk4rBArFUQtvkSPiNkSZE`(`f$0`)
        }
    }
}
