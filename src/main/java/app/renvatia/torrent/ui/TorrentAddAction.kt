/*
 * Draws a header add button whose tap sets the shared add flag to true.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.renvatia.core.design.R
import app.renvatia.ui.HeaderIconBtn
import app.renvatia.ui.Ink

@Composable
internal fun RowScope.AddAction(add: MutableState<Boolean>) {
    // The label is resolved here because stringResource is composable and cannot be called inside
    // the semantics lambda.
    val s = stringResource(R.string.mobile_torrentAdd)
    // The wrapping Box carries the spoken description for the icon button.
    Box(Modifier.semantics { contentDescription = s }, contentAlignment = Alignment.TopStart) {
        HeaderIconBtn(Ink.add, { setShowAdd(add, true) })
    }
}
