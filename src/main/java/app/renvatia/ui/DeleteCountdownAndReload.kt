/*
 * Deletes a countdown row by id and increments reload only when the delete returns normally.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

/** 倒数/日计 row 删除：调 deleteCountdown，成功后 bump reload。 */
suspend fun deleteCountdownAndReload(
    context: Context, calc: CalendarApi.DateCalc, reload: MutableState<Int>,
) {
    try {
        CalendarApi.deleteCountdown(context, calc.id)
        reload.value = reload.value + 1
    } catch (e: CancellationException) {
        // Rethrowing cancellation lets the caller's coroutine stop as cancelled.
        throw e
    } catch (e: Throwable) {
        // 失败忽略，不 bump reload。
    }
}
