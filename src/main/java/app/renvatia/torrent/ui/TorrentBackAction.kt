package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.ui.HeaderIconBtn
import app.renvatia.ui.Ink

@Composable
internal fun RowScope.BackAction(onBack: () -> Unit, selectedHash: MutableState<String?>) {
    HeaderIconBtn(Ink.chevronLeft, {
        // With a hash selected, a tap only returns to the list; onBack runs otherwise.
        if (getSelectedHash(selectedHash) != null) setSelectedHash(selectedHash, null) else onBack()
    })
}
