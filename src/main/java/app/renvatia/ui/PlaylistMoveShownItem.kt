/*
 * A lazy-list row built from the user's own tracks and a shared boolean; tapping only ever sets
 * that flag to true, never back to false.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

// Row showing how many of the user's own tracks are shown; tapping it opens the move dialog.
class PlaylistMoveShownItem(
    private val own: List<MusicApi.Track>,
    private val moveShownOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The count goes in as a string argument, so three own tracks give "3".
        val t = stringResource(R.string.mobile_playMoveShown, own.size.toString())
        // With no keys, the lambda from the first composition is reused and keeps the
        // moveShownOpen captured then.
        val onClick = remember { { moveShownOpen.value = true } }
        PlaylistRow(t, null, playing = true, leading = null, onMenu = null, onClick = onClick)
    }
}
