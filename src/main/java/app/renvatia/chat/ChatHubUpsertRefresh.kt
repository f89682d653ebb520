/*
 * Suspends while ChatHub refreshes its whole conversation list, so it can run as its own task.
 */
package app.renvatia.chat

internal suspend fun chatHubUpsertRefresh() {
    ChatHub.refreshConversations()
}
