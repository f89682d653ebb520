package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import java.util.concurrent.CancellationException

/** Save the plan from the form fields; on success call [onSaved], on failure show the error. */
@Suppress("LongParameterList")
private suspend fun savePlanForm(
    ctx: Context,
    plan: ThingsApi.Plan?,
    title: MutableState<String>,
    body: MutableState<String>,
    status: MutableState<String>,
    starts: MutableState<String>,
    due: MutableState<String>,
    progress: MutableState<String>,
    onSaved: () -> Unit,
    err: MutableState<String?>,
) {
    // Cancellation is rethrown so the coroutine stops instead of reporting an error.
    val result = try {
        // Blank dates are sent as null. Progress is clamped, so "150" becomes 100, "-5" becomes 0
        // and non-numeric text becomes null. Only the title is trimmed.
        Result.success(
            ThingsApi.savePlan(
                ctx, id = plan?.id,
                title = title.value.trim(), body = body.value, status = status.value,
                startsOn = starts.value.takeIf { it.isNotBlank() },
                dueOn = due.value.takeIf { it.isNotBlank() },
                progress = progress.value.toIntOrNull()?.coerceIn(0, 100)
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // A failure with a null message sets err to null.
    result.onSuccess { onSaved() }.onFailure { err.value = it.message }
}
