/*
 * Fetches the e-mail verified flag and writes the state on every completed call: the fetched value
 * on success, or true on any error except cancellation, which propagates.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the e-mail verified flag; a load failure fails open (treated as
 *  verified). */
class EmailVerifiedLoader(
    private val ctx: Context,
    private val verifiedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            Result.success(HomeApi.emailVerified(ctx))
        } catch (e: CancellationException) {
            // Rethrowing here keeps a cancelled load from being written as verified.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A load failure fails open (treated as verified).
        verifiedState.value = result.getOrElse { true }
    }
}
