/*
 * Holds fixed composable lambdas for the torrent screen's labels, each made once and reused: the
 * first hands its row scope to ComposableSingletonsTorrentScreen1, and the others each show one
 * string resource as text.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** The torrent screen's fixed labels: close, the link field, add, licences, delete. */
internal object ComposableSingletonsTorrentScreen {
    val lambda1: @Composable RowScope.() -> Unit = { ComposableSingletonsTorrentScreen1.invoke(this) }
    /**
     * Takes no scope, so it fits a text field's label slot rather than a row.
     */
    val lambda5: @Composable () -> Unit = { Text(stringResource(R.string.mobile_torrentLink)) }
    val lambda6: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.mobile_torrentAdd)) }
    val lambda7: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.mobile_torrentLicenses)) }
    val lambda21: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }
}
