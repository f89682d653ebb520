/*
 * Adds a step to a plan from two form fields; on failure it stores the exception message and keeps
 * the typed input, otherwise it clears both fields and bumps reload.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import java.util.concurrent.CancellationException

internal suspend fun addPlansStep(
    context: Context,
    plan: ThingsApi.Plan,
    step: MutableState<String>,
    stepDate: MutableState<String>,
    reload: MutableState<Int>,
    error: MutableState<String?>
) {
    try {
        val title = step.value.trim()
        // A blank date such as "" or "  " is sent as null.
        val date = stepDate.value.takeIf { it.isNotBlank() }
        ThingsApi.addStep(context, plan.id, title, date)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message
        return
    }
    step.value = ""
    stepDate.value = ""
    reload.value += 1
}
