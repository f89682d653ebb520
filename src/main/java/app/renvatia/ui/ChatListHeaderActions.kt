/*
 * Header buttons that only raise flags in shared MutableState holders; whatever observes those
 * states opens the matching dialog or screen.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun RowScope.ChatListHeaderActions(
  filter: MutableState<String>,
  addFriend: MutableState<Boolean>,
  settingsOpen: MutableState<Boolean>,
  groupCreate: MutableState<Boolean>,
  newChat: MutableState<Boolean>,
) {
  // Only this button passes a content description, taken from the friends title string.
  HeaderIconBtn(Ink.addCircle, { addFriend.value = true }, contentDescription = stringResource(R.string.friends_title))
  HeaderIconBtn(Ink.settings, { settingsOpen.value = true })
  // groupCreate is set before newChat, so anything reacting to newChat already sees the correct
  // mode: filter "groups" gives true, any other filter false.
  HeaderIconBtn(Ink.edit, {
    /* in the Groups tab the pencil starts a GROUP, everywhere else a chat */
    groupCreate.value = filter.value == "groups"
    newChat.value = true
  }, BtnVariant.Primary)
}
