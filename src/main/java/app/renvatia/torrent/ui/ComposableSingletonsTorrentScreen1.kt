/*
 * Draws one Text holding the shared close string. The RowScope parameter goes unused and only lets
 * row-scoped callers pass it straight through.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsTorrentScreen1 {
    @Composable
    fun invoke(it: RowScope) {
        Text(text = stringResource(R.string.common_close))
    }
}
