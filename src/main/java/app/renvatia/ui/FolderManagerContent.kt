/*
 * Draws a scrollable folder-management panel with a heading, an empty-state note and one row per
 * folder holding its name plus rename and delete buttons. Delete calls onRemove at once. Rename
 * only stores the folder in the shared renameDelegate state, which hands the choice to whoever
 * reads that state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi

internal class FolderManagerContent(
    private val folders: List<AdultApi.Folder>,
    private val onRemove: (AdultApi.Folder) -> Unit,
    private val renameDelegate: MutableState<AdultApi.Folder?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // adultTouch is applied first, then vertical scroll, then padding, so the padding sits
        // inside the scrolled content.
        Column(
            Modifier.fillMaxWidth().adultTouch()
                .verticalScroll(rememberScrollState())
                .padding(S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.adult_manageFolders),
                style = Txt.h3,
                color = C.ink,
            )
            // The note appears only when the list is empty, and the loop below then draws nothing.
            if (folders.isEmpty()) {
                Text(
                    stringResource(R.string.adult_empty),
                    style = Txt.sm,
                    color = C.muted,
                )
            }
            folders.forEach { f ->
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 lets the name take the remaining row width, which keeps both
                    // buttons at the row's end.
                    Text(
                        f.name,
                        style = Txt.body,
                        color = C.ink,
                        modifier = Modifier.weight(1f),
                    )
                    // Setting the shared state to this folder is the whole rename action; nothing
                    // is renamed here.
                    IconButton(onClick = { renameDelegate.value = f }) {
                        FolderRenameIcon()
                    }
                    IconButton(onClick = { onRemove(f) }) { FolderDeleteIcon() }
                }
            }
            Spacer(Modifier.height(S.md))
        }
    }
}
