/*
 * Deletes a store through CalendarApi, then either removes it from the shown store list (a null
 * list counts as empty) or stores the failure message for display.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.util.concurrent.CancellationException

// 删除这家店(破坏性)。
internal suspend fun deleteStore(
    ctx: Context,
    store: CalendarApi.Store,
    stores: MutableState<List<CalendarApi.Store>?>,
    error: MutableState<String?>
) {
    // 取消要继续往上抛,其余失败转成错误提示。
    val result = try {
        CalendarApi.deleteStore(ctx, store.id)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of being shown as an error.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.fold(
        onSuccess = {
            // 从列表中移除这家店。
            stores.value = (stores.value ?: emptyList()).minus(store)
            error.value = null
        },
        onFailure = { error.value = it.message }
    )
}
