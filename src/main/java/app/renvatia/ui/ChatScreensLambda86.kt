/*
 * Adapts a composable body with sixteen captured values to a two-argument function: the caller
 * supplies only the composer and an Int, and every call forwards the captures plus those two, in a
 * fixed order, to one ChatScreensKt lambda body.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

// Holds the captured values and forwards them, with the composer, to the lambda body in ChatScreensKt.
internal class ChatScreensLambda86(
    private val text: String,
    private val conversation: ChatApi.Conversation,
    private val seed: Long,
    private val state: MutableState<*>,
    private val message: ChatApi.Message,
    private val replyTo: ChatApi.Message,
    private val onEdit: () -> Any?,
    private val onDelete: () -> Any?,
    private val onCopy: () -> Any?,
    private val onSelect: (Any?) -> Any?,
    private val isMine: Boolean,
    private val isSelected: Boolean,
    private val onReact: () -> Any?,
    private val onMore: () -> Any?,
    private val changed: Int,
    private val flags: Int,
) : (Any?, Any?) -> Any? {
    /**
     * p1 must be a Composer and p2 an Int or the casts throw; changed and flags are captured once,
     * so every call passes the same values for them.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        ChatScreensKt.`$r8$lambda$YMyiFQ4dQ7VKZ78h49iG58RNlcM`(
            text,
            conversation,
            seed,
            state,
            message,
            replyTo,
            onEdit,
            onDelete,
            onCopy,
            onSelect,
            isMine,
            isSelected,
            onReact,
            onMore,
            changed,
            flags,
            p1 as Composer,
            p2 as Int,
        )
}
