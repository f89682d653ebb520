/*
 * Asks the server to generate a cover for a post. On success it shows a toast, and on failure it
 * writes the message into the caller's error state.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi

import java.util.concurrent.CancellationException

private class AutoCoverAction(
  private val ctx: Context,
  private val post: LifeApi.Post,
  private val error: MutableState<String?>,
) {
  suspend operator fun invoke() {
        // 取消要继续向上抛，其余异常转成错误提示
        val result = try {
            LifeApi.autoCover(ctx, post.id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // error receives the throwable's message as is, so a failure without a message sets error
        // to null.
        result
            .onSuccess { Toast.makeText(ctx, ctx.getString(R.string.mobile_mdCoverQueued), Toast.LENGTH_SHORT).show() }
            .onFailure { error.value = it.message }
    }
}
