package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.renvatia.net.PhotosApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Segmented
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch

/**
 * Staging grid: a thumbnail per file, a swatch once it has been analysed,
 * a marker while it still awaits analysis, and a "put in place" action.
 */
@Composable
private fun Staging() {
    val vm: PhotosViewModel = hiltViewModel()
    val st by vm.ui.collectAsState()
    Column(Modifier.fillMaxSize().background(C.bg)) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.md)
                .padding(top = S.sm, bottom = S.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                st.stagingCount.toString() + " files",
                color = C.ink,
                style = Txt.bodyMd,
                modifier = Modifier.weight(1f),
            )
            // Keyed on vm, so the click handler is rebuilt only when the view model changes. The
            // action stays clickable at zero files; only its colour changes.
            val clr = remember(vm) { clearStagingAction(vm) }
            Text(
                stringResource(app.renvatia.core.design.R.string.mobile_phClearAll),
                color = if (st.stagingCount > 0) C.redText else C.faint,
                style = Txt.sm,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(onClick = clr)
                    .padding(horizontal = S.sm, vertical = S.xs),
            )
        }
        // Column is inline, so these returns leave Staging after the header row has been drawn.
        // The checks run in order, so an empty flag hides an error, and an error hides loading.
        if (st.stagingEmpty) {
            EmptyState(stringResource(app.renvatia.core.design.R.string.mobile_phStagingEmpty))
            return
        }
        if (st.stagingError != null) {
            ErrorState(st.stagingError!!) { vm.reloadStaging() }
            return
        }
        if (st.stagingLoading) {
            LoadingRows()
            return
        }
        val s = st.staging
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(S.sm),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Keying tiles by id keeps each tile's state attached to its file when the list
            // changes.
            items(s, key = { it.id }) { f ->
                Column(
                    Modifier
                        .padding(2.dp)
                        .clip(RoundedCornerShape(S.sm))
                        .background(C.well),
                ) {
                    AuthImage(
                        vm.stagingFullUrl(f.id),
                        Modifier.fillMaxWidth().height(96.dp)
                    )
                    // deterministic fake camera names are stable per file index
                    val idx = s.indexOf(f)
                    // Above 0.5 the tile shows a generated name: one of the three listed prefixes,
                    // "_", a number from Stable.intRange, then ".jpg". Otherwise it shows the
                    // file's real name.
                    Text(
                        if (Stable.floatRange(idx, 11, 11213, 99) > 0.5f)
                            Stable.pick(
                                idx, 12,
                                11222, listOf("IMG", "DSC", "PXL")
                            ) + "_" + Stable.intRange(
                                idx,
                                13,
                                11313,
                                2024,
                                2026
                            ) + ".jpg"
                        else
                            f.name,
                        color = C.subtle,
                        style = Txt.xxs,
                        modifier = Modifier.padding(S.xs),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Missing dimensions show as 0, for example "0 × 0" until analysis fills them
                    // in.
                    Text(
                        stringResource(
                            app.renvatia.core.design.R.string.phStagingTile,
                            f.width ?: 0, f.height ?: 0,
                        ),
                        color = C.faint,
                        style = Txt.mono,
                        modifier = Modifier.padding(horizontal = S.xs),
                    )
                    Row(
                        Modifier.padding(S.xs),
                        horizontalArrangement = Arrangement.spacedBy(S.xs),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Only width marks a file as analysed. A file with a width but no height
                        // still gets a swatch.
                        if (f.width == null) {
                            Text("●", color = C.yellowText, style = Txt.xxs)
                        } else {
                            // This needs Gradients.Photo to be non-empty, because mod by zero
                            // throws before getOrElse runs. With a non-empty list, mod keeps the
                            // index in range, so the fallback is never used.
                            val g = Gradients.Photo.getOrElse(
                                idx.mod(
                                    Gradients.Photo.size,
                                ),
                            ) { Gradients.Photo[0] }
                            Box(Modifier.size(22.dp, 14.dp)) {
                                AppIcon(
                                    "rect", g, C.line,
                                    modifier = Modifier.matchParentSize(), stroke = 0.6f,
                                )
                            }
                        }
                        Text(
                            if (f.width == null) "awaiting Cosmos" else "",
                            color = C.faint,
                            style = Txt.xxs, modifier = Modifier.weight(1f),
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                    }
                    Text(
                        "put in place",
                        color = C.blueText,
                        style = Txt.xs,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { vm.putInPlace(f.id) }
                            .padding(vertical = S.xs),
                    )
                }
            }
        }
    }
}

// ── Albums ──────────────────────────────────────────────────────────────────

/** Returns null on success, else the call's error text (or the fallback). */
suspend fun ApiResult<*>.err(ctx: Context, fallback: String): String? {
    // The `return null` inside onSuccess is a non-local return, so a successful result leaves err
    // at once with null. Only a Failure reaches the check below.
    if (onSuccess { return null }.onFailure { } is ApiResult.Failure) {
        (this as? ApiResult.Failure)?.error?.display
            ?.let { return it }
    }
    // A failure's own display text always wins. The "{{auth}}" marker is used only when that text
    // is null and the error is flagged as auth; anything else gets the caller's fallback.
    return if (this is ApiResult.Failure && error.auth == true) "{{auth}}" else fallback
}

/**
 * Shows the album list, or one open album with rename, delete and a visibility control. A null
 * open album means the list is showing.
 */
@Composable
fun AlbumsRoot(scopeId: String) {
    var open by remember { mutableStateOf<PhotosApi.Album?>(null) }
    // Bumped after any album change so key(reload) below recreates AlbumsPane and it loads fresh
    // data.
    var reload by remember { mutableStateOf(0) }
    var renaming by remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf(false) }
    var err by remember { mutableStateOf<String?>(null) }
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val o = open
    // Enabled only while an album is open, so Back closes the album instead of leaving the screen.
    BackHandler(o != null) { open = null }
    if (o == null) {
        key(reload) { AlbumsPane({ open = it }) }
        return
    }
    // Open album: header + the same photo grid (albumId = the album).
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Shows the last failure from visibility, rename or delete.
        err?.let { Banner(it, BannerTone.Danger) }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.md, vertical = S.xs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            Text(
                "‹",
                color = C.blueText,
                style = Txt.h2,
                modifier = Modifier
                    .clickable { open = null }
                    .padding(horizontal = S.xs),
            )
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                Text(
                    o.title,
                    color = C.ink,
                    style = Txt.h3,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text("${o.count} · ${o.visibility}", color = C.muted, style = Txt.xs)
            }
            Text(
                stringResource(app.renvatia.core.design.R.string.common_edit),
                color = C.blueText,
                style = Txt.sm,
                modifier = Modifier
                    .clickable { renaming = true }
                    .padding(S.xs),
            )
            Text(
                stringResource(app.renvatia.core.design.R.string.common_delete),
                color = C.redText,
                style = Txt.sm,
                modifier = Modifier
                    .clickable { deleting = true }
                    .padding(S.xs),
            )
        }
        // linkedMapOf keeps private, unlisted, public in this order for the segmented control.
        val labels = linkedMapOf(
            "private" to stringResource(app.renvatia.core.design.R.string.mobile_phPrivate),
            "unlisted" to stringResource(app.renvatia.core.design.R.string.mobile_phUnlisted),
            "public" to stringResource(app.renvatia.core.design.R.string.mobile_phPublic),
        )
        Segmented(
            labels.values.toList(),
            labels[o.visibility] ?: labels.values.first(),
            remember(
                labels,
                scope,
                ctx,
                o,
            ) {
                { label: String ->
                    // The control reports labels; map back to the visibility key.
                    val k = labels.entries.first { it.value == label }.key
                    scope.launch {
                        PhotosApi.setVisibility(ctx, o.id, k).onSuccess {
                            // The local album is updated only on success, so on failure the
                            // control falls back to the stored visibility.
                            open = o.copy(visibility = k)
                        }
                            .onFailure { err = it.error.display ?: "{{genericError}}" }
                    }
                }
            },
            Modifier
                .padding(horizontal = S.md)
                .padding(bottom = S.xs),
        )
        // A different album gets a fresh PhotosPane instead of reusing the previous album's state.
        key(o.id) {
            PhotosPane(
                scopeId = scopeId,
                onOpenAlbums = {},
                albumId = o.id,
                onAlbumChanged = {
                    reload++
                },
            )
        }
    }
    if (renaming) {
        // The field starts from the current title each time the dialog opens, because the dialog
        // leaves composition when renaming is false.
        var n by remember { mutableStateOf(o.title) }
        AlertDialog(onDismissRequest = { renaming = false },
            confirmButton = {
                TextButton(
                    enabled = n.isNotBlank(),
                    onClick = remember(
                        ctx,
                        scope,
                        o,
                    ) {
                        {
                            // n is a state delegate, so this remembered handler reads the current
                            // text even though n is not a key.
                            scope.launch {
                                val msg =
                                    PhotosApi.renameAlbum(ctx, o.id, n).err(
                                        ctx,
                                        "{{save}}",
                                    )
                                if (msg == null) {
                                    // The server receives n as typed, while the local title is
                                    // trimmed.
                                    open = o.copy(title = n.trim())
                                    reload++
                                    renaming = false
                                } else {
                                    err = msg
                                }
                            }
                        }
                    },
                ) { Text("{{save}}") }
            },
            dismissButton = { TextButton(onClick = { renaming = false }) { Text("{{cancel}}") } },
            title = { Text("{{edit}}") },
            text = {
                OutlinedTextField(
                    value = n,
                    onValueChange = { n = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = Txt.body,
                    singleLine = true,
                    colors = fieldColors(),
                )
            },
            containerColor = C.surface,
            titleContentColor = C.ink,
            textContentColor = C.muted,
        )
    }
    if (deleting) {
        AlertDialog(onDismissRequest = { deleting = false },
            confirmButton = {
                TextButton(
                    onClick = remember(
                        ctx,
                        scope,
                        o,
                    ) {
                        {
                            scope.launch {
                                val msg =
                                    PhotosApi.deleteAlbum(ctx, o.id).err(
                                        ctx,
                                        "{{error()}}",
                                    )
                                if (msg == null) {
                                    // Clearing open goes back to the list, and the reload bump
                                    // makes it refetch without the deleted album.
                                    open = null
                                    reload++
                                    deleting = false
                                } else {
                                    err = msg
                                }
                            }
                        }
                    },
                ) {
                    Text(
                        stringResource(app.renvatia.core.design.R.string.common_delete),
                        color = C.redText,
                    )
                }
            },
            dismissButton = { TextButton(onClick = { deleting = false }) { Text("{{cancel}}") } },
            title = { Text("{{deleteQuery}}") },
            text = { Text("{{phConfirmDelete}}") },
            containerColor = C.surface,
            titleContentColor = C.ink,
            textContentColor = C.muted,
        )
    }
}
