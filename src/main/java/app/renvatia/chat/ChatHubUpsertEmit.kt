/*
 * Passes one message to ChatHub's _incoming flow and suspends until the emit returns.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

internal suspend fun chatHubUpsertEmit(m: ChatApi.Message) {
    ChatHub._incoming.emit(m)
}
