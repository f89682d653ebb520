/*
 * Asks the server to resend the verification message, and sets the shared resent flag only when
 * that call returns without throwing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException

internal suspend fun sendVerificationResend(context: Context, resent: MutableState<Boolean>) {
    // Cancellation is passed on; any other failure just leaves the flag unset.
    val ok = try {
        HomeApi.resendVerification(context)
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        false
    }
    // The flag is never cleared here, so an earlier true survives a failed retry.
    if (ok) resent.value = true
}
