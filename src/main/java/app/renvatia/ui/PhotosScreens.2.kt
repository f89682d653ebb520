package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.net.PhotosApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.fieldColors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Presents a photo as a [DriveApi.File] so the file viewer can show it.
 */
fun PhotosApi.Photo.asFile(): DriveApi.File =
    DriveApi.File(
        id, null, name,
        name.substringAfterLast('.', "").ifBlank { null },
        if (kind == "video") "video/*" else "image/*",
        kind, size, visibility, starred,
        tags, thumbUrl, previewUrl,
        width, height, durationMs,
        takenAt, null, createdAt, createdAt,
    )

/** Albums grid. */
@Composable
fun AlbumsPane(onOpenAlbum: (PhotosApi.Album) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val albums = remember { mutableStateOf<List<PhotosApi.Album>>(emptyList()) }
    val covers = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val adding = remember { mutableStateOf(false) }
    val reload = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }

    // Keyed on reload, so bumping reload.value after a create reruns the whole load; leaving the
    // screen cancels it.
    LaunchedEffect(reload.value) {
        // Cancellation propagates; any other failure is kept in the Result.
        val loaded = try {
            Result.success(PhotosApi.albums(context))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        loaded
            .onSuccess { albums.value = it }
            .onFailure { error.value = it.message }
        // Best effort: each coverFileId is resolved through the photo listing.
        val ids = albums.value.mapNotNull { it.coverFileId }
        // With no album covers there is nothing to resolve, so the photo listing is not fetched.
        if (ids.isNotEmpty()) {
            val listing = try {
                Result.success(PhotosApi.photos(context))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A failed listing sets no error and leaves the previous cover map in place; cards
            // without a match show only their text.
            listing.onSuccess { photos ->
                covers.value = photos
                    .filter { it.id in ids }
                    .associate { it.id to it.thumbUrl }
            }
        }
    }

    Column(Modifier.fillMaxSize()) {
        error.value?.let { Banner(it, BannerTone.Danger) }
        Box(Modifier.padding(horizontal = S.md, vertical = S.xs)) {
            PrimaryButton(
                stringResource(R.string.mobile_phAlbumNew),
                { adding.value = true },
            )
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = S.md, end = S.md,
                top = 0.dp, bottom = 96.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // Keying by album id keeps each card tied to its album when a reload reorders or
            // inserts entries.
            items(albums.value, key = { it.id }) { album ->
                Card(
                    colors = CardDefaults.cardColors(containerColor = C.surfaceAlt),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onOpenAlbum(album) },
                ) {
                    // Text is drawn over the cover in the same Box, which is why it is white.
                    Box(Modifier.fillMaxSize()) {
                        // Null when the album has no cover or its photo was not in the listing.
                        val cover = album.coverFileId?.let { covers.value[it] }
                        if (cover != null) {
                            AuthedImage(
                                url = cover,
                                contentDescription = null,
                                height = 120,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        Column(Modifier.padding(S.sm)) {
                            Text(album.name, style = Txt.label, color = Color.White, maxLines = 1)
                            Text(
                                stringResource(R.string.mobile_phAlbumCount, album.count),
                                style = Txt.caption, color = Color.White,
                            )
                        }
                    }
                }
            }
        }
    }

    if (adding.value) {
        // Remembered inside the if, so the name is dropped when the dialog closes and reopening
        // starts empty.
        val name = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { adding.value = false },
            title = { Text(stringResource(R.string.mobile_phAlbumName)) },
            text = {
                OutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = { Text(stringResource(R.string.mobile_phAlbumNameLabel)) },
                    singleLine = true,
                    textStyle = Txt.body,
                    colors = fieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // Read before closing the dialog; the button is only enabled for a
                            // non-blank name, so the trimmed value is never empty.
                            val pending = name.value.trim()
                            // The dialog closes before the request runs, so a failure shows in the
                            // screen's error banner rather than the dialog.
                            adding.value = false
                            // On success reload is bumped, which refetches albums and covers.
                            Popup.run(context, error) {
                                PhotosApi.createAlbum(context, pending, emptyList())
                            }.onSuccess { reload.value++ }
                        }
                    },
                    enabled = name.value.isNotBlank(),
                ) { Text(stringResource(R.string.common_create)) }
            },
            dismissButton = {
                TextButton(onClick = { adding.value = false }) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            containerColor = C.surface,
            titleContentColor = C.ink,
            textContentColor = C.muted,
        )
    }
}
