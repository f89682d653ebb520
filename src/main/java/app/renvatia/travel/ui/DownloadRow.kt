/*
 * Lazy-list item with a full-width button labelled Download maps that runs the caller's
 * onOpenDownload, followed by an inset divider.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Button that opens the download screen.
 */
internal class DownloadRow(private val onOpenDownload: () -> Unit) {
    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
        // fillMaxWidth comes before padding, so the button spans the row minus 16 dp on every
        // side.
        Button(onOpenDownload, Modifier.fillMaxWidth().padding(16.dp)) {
            Text("Download maps")
        }
        // Inset 16 dp horizontally and 0 dp vertically, like the other settings rows.
        HorizontalDivider(Modifier.padding(16.dp, 0.dp))
    }
}
