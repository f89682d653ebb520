/*
 * Saves a weigh-in and, if changed, the goal weight, then closes the dialog; an error from either
 * call leaves the dialog open, so onDismiss and onSaved run only when both calls succeed.
 */
package app.renvatia.ui

import java.util.concurrent.CancellationException

/**
 * The save job: stores the weigh-in for [day] if the kg text parses, then
 * the goal if it differs from [target]. On other errors the dialog stays
 * open with its entered text and [onSaved] is not called; cancellation rethrows.
 */
private class WeighDialogSaveJob(
    private val onDismiss: () -> Unit,
    private val onSaved: () -> Unit,
    private val target: Double?,
    private val ctx: android.content.Context,
    private val kgText: androidx.compose.runtime.MutableState<String>,
    private val day: java.time.LocalDate,
    private val goalText: androidx.compose.runtime.MutableState<String>,
) {
    suspend fun run() {
        try {
            // Empty or unparseable kg text skips the weigh-in; the day is sent as the ISO string
            // LocalDate.toString produces.
            kgText.value.toDoubleOrNull()?.let {
                app.renvatia.net.GymApi.weigh(ctx, day.toString(), it)
            }
            // If the weigh-in call throws, this goal step is skipped as well.
            val goal = goalText.value
            val g = goal.toDoubleOrNull()
            // A blank goal parses to null, so clearing a target of 80.0 sends target(null), while
            // "80" against 80.0, or blank against null, makes no call.
            if (g != target) {
                app.renvatia.net.GymApi.target(ctx, g)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // a failed save keeps the dialog open so the entered data can be saved again
            return
        }
        // Dismiss comes before onSaved, so the dialog closes first.
        onDismiss()
        onSaved()
    }
}
