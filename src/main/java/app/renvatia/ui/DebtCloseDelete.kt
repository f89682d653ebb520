/*
 * Either closes a debt by resending all of its fields with status "closed", or deletes it
 * outright. Both outcomes go through one runCatching result.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

/**
 * Closes the debt (an update with status "closed") when [kind] is "close",
 * otherwise deletes it. On success [onSaved] is called; failures are
 * reported through [error]. Cancellation is rethrown.
 */
internal suspend fun closeOrDeleteDebt(
    kind: String,
    ctx: Context,
    existing: CalendarApi.Debt,
    onSaved: () -> Unit,
    error: MutableState<String?>,
) {
    val result = runCatching {
        // Any kind other than exactly "close" deletes the debt.
        if (kind == "close")
            // The amount is sent as null when it is zero or negative, for example 0.0.
            CalendarApi.updateDebt(
                ctx, existing.id, existing.name, existing.amount.takeIf { it > 0.0 }, existing.dueDate,
                existing.category, existing.creditor, existing.isFlexible, existing.startMonth,
                existing.endMonth, "closed",
            )
        else CalendarApi.deleteDebt(ctx, existing.id)
    }
    // Rethrowing here stops a cancelled call from reaching onSaved or error.
    result.onFailure { if (it is CancellationException) throw it }
    result.onSuccess { onSaved() }
    result.onFailure { error.value = it.message }
}
