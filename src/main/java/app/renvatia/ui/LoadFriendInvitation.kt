/*
 * Calls FriendApi.create with the context and stores its result in the Compose state.
 */
package app.renvatia.ui

suspend fun loadFriendInvitation(
    ctx: android.content.Context,
    invitation: androidx.compose.runtime.MutableState<app.renvatia.net.FriendApi.Invitation?>,
) {
    val result = app.renvatia.net.FriendApi.create(ctx)
    // Compose readers of this state recompose once the value is set.
    invitation.value = result
}
