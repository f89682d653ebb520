/*
 * Shows a scrollable list of friends to pick from, read from shared mutable states so the column
 * recomposes when they change. An error message wins first, then a loading text while friends is
 * null. Next comes an empty notice when no friends remain after exclusion, and otherwise one
 * clickable row per remaining friend. Picking a row passes that friend's handle to onPick, and
 * handles in exclude are never shown.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ChatApi

private class FriendPickerContent(
    private val friends: MutableState<List<ChatApi.Person>?>,
    private val exclude: Set<String>,
    private val error: MutableState<String?>,
    private val onPick: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val friendList = friends.value
        // visible stays null while friends is null, which is what selects the loading text below.
        val visible = friendList?.filter { it.handle !in exclude }
        val errorText = error.value
        Column(Modifier.verticalScroll(rememberScrollState())) {
            when {
                // Error is checked first, so it shows even after friends has loaded.
                errorText != null -> Text(
                    errorText,
                    color = C.redText,
                    style = Txt.sm,
                )
                visible == null -> Text(
                    stringResource(R.string.common_loading),
                    color = C.muted,
                    style = Txt.sm,
                )
                visible.isEmpty() -> Text(
                    stringResource(R.string.adult_noFriends),
                    color = C.muted,
                    style = Txt.sm,
                )
                else -> visible.forEach { f ->
                    Text(
                        "${f.name} · @${f.handle}",
                        color = C.ink,
                        style = Txt.body,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onPick(f.handle.orEmpty()) }
                            .padding(S.sm)
                            .testTag("pass-friend-${f.handle}"),
                    )
                }
            }
        }
    }
}
