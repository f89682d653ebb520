/*
 * Sends an accept or decline answer for one inbox item, then triggers a reload or records the
 * error message.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi

internal suspend fun answerInboxTask(
    context: android.content.Context,
    inbox: HomeApi.Inbox,
    accept: Boolean,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) { try {
    // The reload bump runs only if the answer call returns without throwing; on failure
    // error.value takes the exception's message, which may be null.
    HomeApi.answer(context, inbox.id, accept)
    reload.value++
} catch (e: Throwable) { if (e is kotlinx.coroutines.CancellationException) throw e; error.value = e.message } }
