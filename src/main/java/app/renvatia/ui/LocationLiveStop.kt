/*
 * Stops a live location share by message id, then applies the returned message through ChatHub.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

/** End a live location share, then apply the returned message through the chat hub. */
suspend fun stopLocationLive(ctx: Context, m: ChatApi.Message) {
    ChatHub.applyMessage(ChatApi.stopLive(ctx, m.id))
}
