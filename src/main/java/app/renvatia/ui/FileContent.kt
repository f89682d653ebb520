/*
 * Renders the file browser body from a FileContent's state as a loading indicator, an empty-state
 * illustration, or a lazy grid of folders followed by files. The branches are checked in order, so
 * once a listing exists it stays on screen during later loads instead of being replaced by the
 * spinner. Folders come from listing.folders, while files come from the separate files list, and
 * both must be empty for the empty state. Row drawing goes to folderItem and fileItem, which
 * receive the shared selection, navigation and view-mode states.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.EmptyState
import app.renvatia.ui.kit.GameLoading

@Composable
internal operator fun FileContent.invoke() {
        // The local delegate shadows the loading property and reads the state's current value, so
        // this composable recomposes when it changes.
        val loading by loading
        // The spinner shows only before any listing has arrived, so a reload with a listing
        // already present falls through to the grid.
        if (loading && listing == null) {
            Box(Modifier.fillMaxWidth().padding(S.xxl), contentAlignment = Alignment.Center) { GameLoading() }
        } else if (listing != null && listing.folders.isEmpty() && files.isEmpty()) {
            EmptyState(
                lightArt = R.drawable.empty_files_light,
                darkArt = R.drawable.empty_files_dark,
                title = stringResource(if (place.value == FilesPlace.Bin) R.string.mobile_filesBinEmpty else R.string.mobile_filesEmpty),
                modifier = Modifier.padding(top = S.xl),
            )
        } else if (listing != null) {
            // List mode stays a single column; grid mode adapts to the
            // workspace width, or uses three fixed columns without one.
            val cols =
                if (!grid.value) GridCells.Fixed(1)
                else if (workspace != null) GridCells.Adaptive(160.dp)
                else GridCells.Fixed(3)
            LazyVerticalGrid(
                columns = cols,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = S.md, end = S.md, top = S.xs, bottom = 96.dp),
                verticalArrangement = Arrangement.spacedBy(S.sm),
                horizontalArrangement = Arrangement.spacedBy(S.sm),
            ) {
                items(
                    count = listing.folders.size,
                    key = { "d:${listing.folders[it].id}" },
                    span = {
                        // Folders always take a full row.
                        GridItemSpan(maxLineSpan)
                    },
                ) { i -> folderItem(listing.folders, i, openFolder, place, folderId) }
                // Files follow the folders and keep the column count chosen above, so in grid mode
                // several share a row.
                items(count = files.size, key = { files[it].id }) { i -> fileItem(files, i, inspectedId, selected, sidePreview, openFile, grid) }
            }
        }
}
