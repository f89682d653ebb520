/*
 * Renders one album tile for a lazy grid: a square cover area above a title line and a count and
 * visibility line, with the whole tile pressable to open the album. The cover image URL is looked
 * up in the covers map by the album's cover file id.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.renvatia.net.PhotosApi

@Composable
private fun AlbumsPaneItem(
  items: List<PhotosApi.Album>,
  onOpenAlbum: (PhotosApi.Album) -> Unit,
  covers: Map<String, String>,
  scope: LazyGridItemScope,
  i: Int,
) {
  // The index must fall inside items, since indexing a list throws when it is out of range.
  val a = items[i]
  Column(
    Modifier
      .background(C.surface, RectangleShape)
      .border(1.dp, C.border, RectangleShape)
      .pressable(onClick = { onOpenAlbum(a) }),
  ) {
    // aspectRatio(1f) makes the cover area exactly as tall as the tile is wide.
    Box(
      Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .background(C.hover, RectangleShape),
      contentAlignment = Alignment.Center,
    ) {
      // Null when the album has no cover file id or the map has no entry for that id; both cases
      // show the placeholder icon.
      val cUrl = a.coverFileId?.let { covers[it] }
      if (cUrl != null) {
        RemoteThumb(cUrl, Modifier.fillMaxSize())
      } else {
        MonoIcon(Mono.story, size = 40.dp)
      }
    }
    Column(Modifier.padding(S.sm)) {
      Text(a.title, color = C.ink, style = Txt.sm, maxLines = 1, overflow = TextOverflow.Ellipsis)
      Text("${a.count} · ${a.visibility}", color = C.muted, style = Txt.xs)
    }
  }
}
