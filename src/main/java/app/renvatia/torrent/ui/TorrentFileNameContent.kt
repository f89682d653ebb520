/*
 * Shows an editable name only when there is a single file, with any edit written straight into the
 * shared fileName state. The extension sits beside the field as a suffix and is never part of the
 * edited value. Two shortcut buttons let the user switch the name to the suggested form or back to
 * the original. Each button appears only while it would actually change the name. The keep
 * explanation is shown in every case.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentFiles
import app.renvatia.ui.C
import app.renvatia.ui.S
import app.renvatia.ui.TextButton
import app.renvatia.ui.Txt
import kotlin.text.take

/** The file name section of the torrent screen, with buttons to use the suggested or the original name. */
@Composable
internal fun TorrentFileNameContent(
    single: TorrentFile?,
    fileName: MutableState<String>,
    ext: String,
    original: String,
) {
    Column(verticalArrangement = Arrangement.spacedBy(S.xs)) {
        // With no single file, only the keep explanation below is shown.
        if (single != null) {
            // Any input longer than 160 characters is cut to its first 160, so a pasted long name
            // keeps only its start.
            OutlinedTextField(
                value = fileName.value,
                onValueChange = { fileName.value = it.take(160) },
                modifier = Modifier.fillMaxWidth().testTag("torrent-file-name"),
                textStyle = Txt.body,
                label = { fileNameLabel() },
                suffix = { Text(ext) },
                maxLines = 3,
            )
            Text(
                stringResource(R.string.mobile_torrentNameHint),
                style = Txt.xs,
                color = C.muted,
            )
            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(S.xs),
                verticalAlignment = Alignment.Top,
            ) {
                // The suggestion is recomputed from original on every recomposition, so it does
                // not follow the user's edits.
                val suggested = TorrentFiles.suggestName(original)
                // The button hides once the name already equals the suggestion.
                if (suggested != fileName.value) {
                    TextButton(
                        onClick = { fileName.value = suggested },
                        modifier = Modifier.testTag("torrent-name-suggest"),
                    ) { suggestLabel() }
                }
                // This button is shown only while the name differs from original, so clicking it
                // also hides it.
                if (fileName.value != original) {
                    TextButton(onClick = { fileName.value = original }) { originalLabel() }
                }
            }
        }
        Text(stringResource(R.string.mobile_torrentKeepExplain), style = Txt.sm)
    }
}
