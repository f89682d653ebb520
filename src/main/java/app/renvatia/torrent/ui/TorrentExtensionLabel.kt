/*
 * Shows the extension after a leading dot in muted body text, so "mkv" appears as ".mkv". When ext
 * is null, nothing is drawn.
 */
package app.renvatia.torrent.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.ui.C
import app.renvatia.ui.Txt

internal class TorrentExtensionLabel(private val ext: String?) {

    @Composable
    operator fun invoke() {
        ext?.let {
            Text(
                text = ".$it",
                style = Txt.body,
                color = C.muted,
            )
        }
    }
}
