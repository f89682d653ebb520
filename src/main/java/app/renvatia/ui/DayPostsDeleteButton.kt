/*
 * Shows a button that closes the confirm prompt as soon as it is clicked, then deletes the post on
 * the server in a coroutine on the given scope, and removes it from the shared list only after the
 * call succeeds.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Confirm button that deletes [post] and, once the server call succeeds,
 * drops it from [posts].
 */
@Composable
internal fun DayPostsDeleteButton(
    scope: CoroutineScope,
    context: Context,
    post: CalendarApi.DayPost,
    asking: MutableState<CalendarApi.DayPost?>,
    posts: MutableState<List<CalendarApi.DayPost>?>,
) {
    TextButton(
        onClick = remember<() -> Unit>(scope, context, post) {
            {
                // The launched coroutine works on the post this lambda was remembered with.
                val target = post
                // The prompt is cleared before the server call, so it closes even if the delete
                // later fails.
                asking.value = null
                scope.launch {
                    // Cancellation is rethrown; any other failure leaves the list unchanged.
                    runCatching { CalendarApi.deleteDayPost(context, target.id) }
                        .onFailure { if (it is CancellationException) throw it }
                        .onSuccess {
                            // Removes every entry with the same id; a null list stays null.
                            posts.value = posts.value?.filter { it.id != target.id }
                        }
                }
            }
        },
    ) { Text("²") }
}
