/*
 * Records a payment against a debt, then either bumps the reload counter so observers refetch or
 * stores the failure message. It suspends, so callers must launch it from a coroutine.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

/** Дёргает network через [CalendarApi.payDebt] и инкрементит reload для
 *  refresh; при ошибке пишет её message в error. CancellationException не
 *  глотается: пробрасывается через `throw e`. */
internal suspend fun payDebtAndReload(
    ctx: Context,
    debt: CalendarApi.Debt,
    m: String,
    amount: Double,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    val result: Result<Unit> = try {
        CalendarApi.payDebt(ctx, debt.id, m, amount)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // Only a completed call advances reload; a failure leaves reload untouched, and an exception
    // without a message sets error to null.
    result
        .fold(
            onSuccess = { reload.value = reload.value + 1 },
            onFailure = { error.value = it.message },
        )
}
