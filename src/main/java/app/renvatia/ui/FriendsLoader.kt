/*
 * Fetches the friends list into a nullable Compose state, keeping whatever the state already holds
 * when the fetch throws anything but cancellation.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.GpsWebApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the friends list; a failed fetch keeps the list already shown. */
class FriendsLoader(
    private val ctx: Context,
    private val friendsState: MutableState<List<GpsFriend>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val friends = try {
            Result.success(GpsWebApi.friends(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // On failure the state is reassigned its current value, so a null state stays null and an
        // earlier list stays shown.
        friendsState.value = friends.getOrElse { friendsState.value }
    }
}
