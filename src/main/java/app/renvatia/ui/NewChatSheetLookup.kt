/*
 * Runs one friend search on a coroutine and writes either the found person or the error message
 * into Compose state. Each launch carries its own request number. Results are dropped unless
 * friendLookup still holds that number, so an older search that finishes late cannot overwrite a
 * newer one.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi
import app.renvatia.net.SharedCalendarApi
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Looks up a friend; the result is applied only while this request is still the current lookup.
internal class NewChatSheetLookup(
    private val ctx: Context,
    private val expected: String,
    private val request: Int,
    private val friendLookup: MutableState<Int>,
    private val found: MutableState<List<ChatApi.Person>>,
    private val error: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching sends any exception thrown by findFriend into the failure branch instead of
        // letting it escape the coroutine.
        runCatching { SharedCalendarApi.findFriend(ctx, expected) }
            .onSuccess { member ->
                if (request == friendLookup.value) {
                    // Copies the member into a JSONObject for ChatApi.person. A null name falls
                    // back to the handle, so a member with handle ann and no name shows as ann.
                    val json = JSONObject()
                        .put("id", member.userId)
                        .put("handle", member.handle)
                        .put("name", member.name ?: member.handle)
                        .put("avatarUrl", member.avatarUrl)
                    // found is replaced with a one-element list rather than added to.
                    found.value = listOf(ChatApi.person(json))
                }
            }
            .onFailure { e ->
                if (request == friendLookup.value) {
                    error.value = e.message
                }
            }
    }
}
