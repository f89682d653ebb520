/*
 * Fetches the chronicle chapters and replaces the chapter list state only on success; any error
 * other than cancellation is swallowed, and the previous chapters stay shown.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import app.renvatia.net.HomeApi.Chapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ChronicleLoader(
    private val ctx: Context,
    private val chaptersState: MutableState<List<Chapter>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            Result.success(HomeApi.chronicles(ctx))
        } catch (e: CancellationException) {
            // Cancellation must escape so the calling coroutine actually stops.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { chaptersState.value = it }
    }
}
