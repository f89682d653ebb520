/*
 * Refreshes the shared-calendar sheet in the background every 15 seconds until its coroutine is
 * cancelled. When a space is selected and the user has a role in it, the loop first asks the
 * server whether anything changed since the page's seq and skips the tick if not. Otherwise it
 * reloads everything through sharedCalendarSheetLoad. Failures are turned into error text without
 * ending the loop, and a 403 also clears the selected space's state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ApiClient
import app.renvatia.net.SharedCalendarApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import org.json.JSONObject

internal suspend fun loadLoop(
    context: Context,
    selected: MutableState<String?>,
    page: MutableState<SharedCalendarApi.Page>,
    owner: String,
    error: MutableState<String?>,
    draft: MutableState<SharedCalendarApi.Note?>,
    seriesBase: MutableState<JSONObject?>,
    occurrenceBase: MutableState<JSONObject?>,
    occurrence: MutableState<JSONObject?>,
    editing: MutableState<JSONObject?>,
    conflictText: String,
    limitText: String,
    existsText: String,
    archivedText: String,
    invalidText: String,
    unavailableText: String,
    genericText: String,
    failedText: String,
    manage: MutableState<Boolean>,
    history: MutableState<JSONObject?>,
    latest: MutableState<JSONObject?>
) {
    while (true) {
        // The wait comes first, so the first refresh happens 15 seconds after start and not at
        // once; delay is also where cancellation can stop the loop.
        delay(15_000L)
        try {
            if (selected.value != null) {
                // If the selected space is not among the loaded spaces, role is null, the change
                // check is skipped and a full load runs.
                val role = page.value.spaces.firstOrNull { it.id == selected.value }?.role
                // 有角色时先问服务器是否有变化，没变化就跳过这一轮
                if (role != null && !SharedCalendarApi.changed(context, selected.value!!, page.value.seq)) continue
            }
            sharedCalendarSheetLoad(
                context,
                owner,
                selected,
                page,
                error,
                draft,
                seriesBase,
                occurrenceBase,
                occurrence,
                editing,
                conflictText,
                limitText,
                existsText,
                archivedText,
                invalidText,
                unavailableText,
                genericText,
                failedText,
                manage,
                history,
                latest
            )
        } catch (exception: Exception) {
            // Cancellation is rethrown so that stopping the coroutine ends the loop, instead of
            // being shown as an error and letting polling go on.
            if (exception is CancellationException) throw exception
            // Any other failure is mapped into the error state, and the loop carries on to the
            // next tick.
            sharedCalendarSheetFail(
                conflictText,
                limitText,
                existsText,
                archivedText,
                invalidText,
                unavailableText,
                genericText,
                failedText,
                error,
                exception
            )
            if (exception is ApiClient.ApiException && exception.status == 403) {
                // 无权访问时清空当前空间相关状态
                sharedCalendarSheetClearAccess(page, manage, draft, history, latest, selected)
            }
        }
    }
}
