/*
 * Draws one Text with a name-suggestion string in the small xs style. The RowScope parameter goes
 * unused and only fits row-scoped callers.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.Txt

internal object ComposableSingletonsTorrentScreen10 {
    @Composable
    fun invoke(it: RowScope) {
        Text(text = stringResource(R.string.mobile_torrentNameSuggest), style = Txt.xs)
    }
}
