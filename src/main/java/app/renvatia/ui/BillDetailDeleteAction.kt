package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

/**
 * Deletes the bill, then calls onChanged and onDismiss.
 * On failure, stores the message in error and leaves the sheet open.
 */
suspend fun billDetailDeleteAction(
    ctx: Context,
    bill: ThingsApi.Bill,
    onChanged: () -> Unit,
    onDismiss: () -> Unit,
    error: MutableState<String?>,
) {
    // Cancellation is rethrown rather than reported as a failure.
    val result = try {
        ThingsApi.deleteBill(ctx, bill.id)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // A Throwable without a message leaves error as null.
        Result.failure(e)
    }
    result
        .onSuccess {
            // onChanged runs before onDismiss, and only when deleteBill returned without throwing.
            onChanged(); onDismiss()
        }
        .onFailure { err -> error.value = err.message }
}
