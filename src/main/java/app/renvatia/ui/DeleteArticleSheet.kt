/*
 * Deletes an article through LifeApi, then calls onSaved with null on success or writes the
 * exception message to errorState on failure.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.LifeApi

import java.util.concurrent.CancellationException

internal suspend fun deleteArticleSheet(
    ctx: Context,
    article: LifeApi.Article,
    onSaved: (LifeApi.Article?) -> Unit,
    errorState: MutableState<String?>,
) {
    // Cancellation is propagated; any other failure is shown in the error state.
    val result: Result<Unit> = try {
        LifeApi.deleteArticle(ctx, article.id)
        // Reached only if deleteArticle returned without throwing.
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // A failure whose message is null sets errorState to null.
    result
        .onSuccess { onSaved(null) }
        .onFailure { errorState.value = it.message }
}
