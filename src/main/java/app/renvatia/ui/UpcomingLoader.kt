/*
 * Fetches the upcoming data through HomeApi and publishes it to the Compose state only when the
 * call returns normally.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class UpcomingLoader(
    private val ctx: Context,
    private val upcomingState: MutableState<HomeApi.Upcoming>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            Result.success(HomeApi.upcoming(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // On failure nothing is written, so the old value stays and no error is surfaced.
        result.onSuccess { upcomingState.value = it }
    }
}
