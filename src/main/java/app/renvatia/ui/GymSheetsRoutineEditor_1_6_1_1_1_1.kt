/*
 * Saves a routine from the editor's state holders and reports the outcome. The trimmed name,
 * color, items and rule go to GymApi.saveRoutine, with the existing routine's id, or null for a
 * new routine.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.GymApi

import java.util.concurrent.CancellationException

internal suspend fun routineEditorSave(
    ctx: android.content.Context,
    existing: GymApi.Routine?,
    name: MutableState<String>,
    color: MutableState<String>,
    items: MutableState<List<GymApi.RoutineItem>>,
    rule: MutableState<String>,
    onSaved: () -> Unit,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // Cancellation is passed on; any other failure ends up in the error state.
    val r = try {
        Result.success(GymApi.saveRoutine(ctx, existing?.id, name.value.trim(), color.value, items.value, rule.value))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    r.onSuccess { onSaved() }
        .onFailure { error.value = it.message }
    // busy is cleared after success or failure, but not on cancellation, because the rethrow skips
    // this line.
    busy.value = false
}
