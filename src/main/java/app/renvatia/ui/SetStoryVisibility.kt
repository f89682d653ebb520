/*
 * Changes a story's visibility through StoriesApi, then either calls the refresh callback or
 * stores the failure message.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

/** Make a story public or private, then has the host refresh. A failure's message goes to [error]. */
private suspend fun setStoryVisibility(
    ctx: Context,
    story: StoriesApi.Story,
    isPublic: Boolean,
    onChanged: () -> Unit,
    error: MutableState<String?>,
) {
    val result = try {
        // The third argument is the negation of isPublic, so true sends false; the second is
        // always false.
        StoriesApi.setVisibility(ctx, story.id, false, !isPublic)
        Result.success(Unit)
    } catch (ce: CancellationException) {
        // Cancellation skips both the callback and the error update.
        throw ce
    } catch (e: Throwable) {
        Result.failure<Unit>(e)
    }
    result.onSuccess { onChanged() }
    // A failure with a null message sets the error to null.
    result.onFailure { error.value = it.message }
}
