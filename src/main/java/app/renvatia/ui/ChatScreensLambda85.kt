/*
 * Captures nine values at construction and, on each call, passes all of them in the same order to
 * one ChatScreensKt lambda body, returning whatever it returns.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

// Holds the captured values and forwards them to the lambda body in ChatScreensKt.
internal class ChatScreensLambda85(
    private val message: ChatApi.Message,
    private val flag: Boolean,
    private val state: MutableState<*>,
    private val onAction: () -> Any?,
    private val text: String,
    private val replyTo: ChatApi.Message,
    private val onReply: () -> Any?,
    private val conversation: ChatApi.Conversation,
    private val context: Context,
) : () -> Any? {
    /**
     * Takes no arguments, so each call reuses the same captured values, and reads of state see its
     * current contents.
     */
    override fun invoke(): Any? =
        ChatScreensKt.`$r8$lambda$6EZhsQ08vsvBbXpdRP_Is43Ds1s`(
            message,
            flag,
            state,
            onAction,
            text,
            replyTo,
            onReply,
            conversation,
            context,
        )
}
