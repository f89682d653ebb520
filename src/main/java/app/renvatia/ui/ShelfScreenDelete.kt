package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.LifeApi
import java.util.concurrent.CancellationException

/** Deletes the post; cancellation is rethrown, any other failure becomes the screen's error. */
internal suspend fun shelfScreenDelete(context: Context, post: LifeApi.Post, onDeleted: () -> Unit, error: MutableState<String?>) {
    val result = try {
        LifeApi.delete(context, post.id)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // onDeleted runs only after the call returns without throwing.
    result
        .onSuccess { onDeleted() }
        .onFailure { error.value = it.message }
}
