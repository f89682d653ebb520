/*
 * Renders the pass pane so it fills the remaining column height, and hands it a navigation
 * callback. The callback closes the earn view, switches the play tab to match a content kind, and
 * bumps a reload counter.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class PlayPassContent(private val earnOpen: MutableState<Boolean>, private val tab: MutableState<PlayTab>, private val reload: MutableState<Int>) {
    @Composable
    fun ColumnScope.Screen() {
        val navigate: (String) -> Unit = remember(earnOpen, tab) {
            { kind: String ->
                earnOpen.value = false
                // Any kind other than series, xxx, anime or movie falls through to Music,
                // including an empty or unknown string.
                tab.value = if (kind == "series") {
                    PlayTab.Series
                } else if (kind == "xxx") {
                    PlayTab.Adult
                } else if (kind == "anime") {
                    PlayTab.Anime
                } else if (kind == "movie") {
                    PlayTab.Movies
                } else PlayTab.Music
                reload.value += 1
            }
        }
        PassPane(Modifier.weight(1f), navigate)
    }
}
