/*
 * Saves a section's article through LifeApi from a sheet's title and content state, then passes
 * the returned article to onSaved or writes the failure message to errorState.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.LifeApi

import java.util.concurrent.CancellationException

internal suspend fun saveArticleSheet(
    ctx: Context,
    section: LifeApi.Section,
    article: LifeApi.Article?,
    titleState: MutableState<String>,
    contentState: MutableState<String>,
    onSaved: (LifeApi.Article) -> Unit,
    errorState: MutableState<String?>,
) {
    // Cancellation is propagated; any other failure is shown in the error state.
    val result: Result<LifeApi.Article> = try {
        Result.success(
            LifeApi.saveArticle(
                ctx,
                section.id,
                titleState.value.ifBlank { null },
                contentState.value.ifBlank { null },
                article?.id,
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // onSaved gets the article returned by saveArticle, not the one passed in, and a failure with
    // no message sets errorState to null.
    result.onSuccess(onSaved).onFailure { errorState.value = it.message }
}
