/*
 * Runs the rename as a suspending MusicApi call and reports back only through the passed
 * MutableState holders.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.MusicApi

import java.util.concurrent.CancellationException

// Renames one category; if it is the selected one, the selection follows the new name.
internal suspend fun renameCategory(
    context: Context,
    name: String,
    to: MutableState<String>,
    category: MutableState<String?>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    val result: Result<Int> = try {
        // to.value is sent as typed, while the selection update below uses the trimmed text.
        Result.success(MusicApi.renameCategory(context, name, to.value))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result
        .onSuccess {
            // For example, renaming the selected "Rock" to "  " sets the selection to null; "Jazz
            // " makes it "Jazz".
            if (category.value == name) category.value = to.value.trim().ifBlank { null }
            // Runs after the selection update, so whatever reacts to reload already sees the new
            // selection.
            reload.value++
        }
        .onFailure { error.value = it.message }
}
