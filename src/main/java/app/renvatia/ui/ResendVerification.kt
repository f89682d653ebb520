/*
 * Asks HomeApi to resend the verification email, and sets resentState to true only when that call
 * returns normally.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException

internal suspend fun resendVerificationAndMark(
    context: Context,
    resentState: MutableState<Boolean>,
) {
    try {
        HomeApi.resendVerification(context)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the launching scope can still stop.
        throw e
    } catch (_: Throwable) {
        // Failures are ignored; only a successful resend is marked.
        return
    }
    resentState.value = true
}
