/*
 * Adds one square grid cell per photo in view.photos, each wired to state the caller owns: picked
 * holds selected file ids, open receives the tapped index, and saved marks file ids that get a
 * check badge. Selection mode has no flag of its own; it is on whenever picked is non-empty, so
 * emptying picked elsewhere makes taps open photos again.
 */
package app.renvatia.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.renvatia.net.PhotoSharesApi
import coil.compose.AsyncImage

// Photo grid cells: a long press toggles selection; a tap opens the photo,
// or toggles it while a selection is active.
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyGridScope.photoSetViewerItems(
    view: PhotoSharesApi.View,
    picked: MutableState<Set<String>>,
    open: MutableState<Int?>,
    saved: MutableState<Set<String>>,
) {
    // Assigns a new set instead of mutating the old one, so writing picked.value triggers
    // recomposition; toggling "b" twice goes {a} → {a, b} → {a}.
    fun togglePicked(photoId: String) {
        picked.value = if (photoId in picked.value) picked.value - photoId else picked.value + photoId
    }

    // Cells are addressed by position, so the index written to open refers to view.photos order.
    items(view.photos.size) { i ->
        val p = view.photos[i]
        Box(
            Modifier
                .aspectRatio(1f)
                .background(C.raise)
                .combinedClickable(
                    onClick = {
                        if (picked.value.isNotEmpty()) {
                            // Selection is tracked by fileId, not by index.
                            togglePicked(p.fileId)
                        } else {
                            open.value = i
                        }
                    },
                    onLongClick = { togglePicked(p.fileId) },
                ),
        ) {
            AsyncImage(
                model = p.thumbUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // The badge is drawn after the image so it sits on top of the thumbnail.
            if (p.fileId in saved.value) {
                Text(
                    "✓",
                    style = Txt.sm,
                    color = C.onBlue,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(4.dp)
                        .clip(Radii.round)
                        .background(C.green)
                        .padding(horizontal = 6.dp),
                )
            }
            // The tint is drawn last, so on a picked photo that is also saved the badge shows
            // under it.
            if (p.fileId in picked.value) {
                Box(Modifier.fillMaxSize().background(C.blue.copy(alpha = 0.35f)))
            }
        }
    }
}
