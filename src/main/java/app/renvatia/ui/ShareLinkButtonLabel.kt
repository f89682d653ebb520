/*
 * Composable label for a share button whose text follows the url state, so it recomposes when that
 * state changes.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun RowScope.ShareLinkButtonLabel(url: MutableState<String?>) {
    // A null url picks shares_send, and any non-null url picks gps_shareCopy.
    Text(stringResource(if (url.value == null) R.string.shares_send else R.string.gps_shareCopy), color = C.blue)
}
