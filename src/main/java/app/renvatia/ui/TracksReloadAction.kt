/*
 * Header refresh button that adds one to the shared tracksReload counter on every tap, so the
 * counter changes value each time.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RowScope.TracksReloadAction(tracksReload: MutableState<Int>) {
    HeaderIconBtn(Ink.refresh, onClick = { tracksReload.value = tracksReload.value + 1 })
}
