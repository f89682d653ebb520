/*
 * Fetches the paused-devices set into a nullable Compose state; cancellation is rethrown, and
 * other errors are swallowed.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.GpsWebApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class PausedDevicesLoader(
    private val ctx: Context,
    private val pausedDevicesState: MutableState<Set<String>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paused = try {
            Result.success(GpsWebApi.pausedDevices(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A failed fetch keeps the prior set, so a null state stays null until some fetch
        // succeeds.
        pausedDevicesState.value = paused.getOrElse { pausedDevicesState.value }
    }
}
