package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.SectionCard
import coil.compose.AsyncImage

@Composable
private fun EmptyCard(text: String) {
    SectionCard(Modifier.fillMaxWidth()) {
        Text(text, Modifier.padding(S.lg).fillMaxWidth(),
            color = C.muted, style = Txt.sm, textAlign = TextAlign.Center)
    }
}

@Composable
private fun Thumb(url: String?, modifier: Modifier) {
    // Clipping before the background rounds both the tinted fill and the image drawn inside; a
    // null url leaves only the tinted box.
    Box(modifier.clip(Radii.md).background(C.raise)) {
        // Crop fills the whole box and trims whatever overflows, so thumbnails never letterbox.
        if (url != null) AsyncImage(model = url, contentDescription = null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

// Maps a pin to a feed entry: videos become shorts, everything else a story.
private fun pinEntry(p: HomeApi.Pin) = HomeApi.Entry(
    if (p.mediaType == "video") "short" else "story", p.id,
    p.takenAt, null, p.caption, p.thumbUrl, null, null, false, null, null, null)
