package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.net.LifeApi
import java.util.concurrent.CancellationException

/**
 * Ask the server to generate a cover for [post]. Shows a "cover queued" toast on success,
 * otherwise puts the failure message into [error].
 */
internal suspend fun autoCoverPost(
    ctx: Context,
    post: LifeApi.Post,
    error: MutableState<String?>,
) {
    try {
        LifeApi.autoCover(ctx, post.id)
    }
    // Cancellation is rethrown rather than reported as an editor error.
    catch (e: CancellationException) { throw e }
    catch (e: Throwable) {
        // A throwable without a message stores null here.
        error.value = e.message
        // Return early so the queued toast shows only when autoCover finished without throwing.
        return
    }
    Toast.makeText(ctx, ctx.getString(app.renvatia.core.design.R.string.mobile_mdCoverQueued), Toast.LENGTH_SHORT).show()
}
