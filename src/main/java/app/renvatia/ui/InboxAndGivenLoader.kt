/*
 * Fetches the grants inbox and given lists once per call and writes both into the Compose states
 * it was built with, so readers of those states recompose; a failed fetch writes nothing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the `grants` inbox and given lists; only applied when the fetch
 *  actually succeeded. */
class InboxAndGivenLoader(
    private val ctx: Context,
    private val inboxState: MutableState<List<GrantsResponse.Grant>>,
    private val givenState: MutableState<List<GrantsResponse.Grant>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            Result.success(HomeApi.grants(ctx))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being stored as an
            // ordinary failure.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // The pair is destructured in order: the first component goes to inbox, the second to
        // given.
        result.onSuccess { (inbox, given) ->
            inboxState.value = inbox
            givenState.value = given
        }
    }
}
