package app.renvatia.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import coil.compose.AsyncImage

@Composable
private fun EntryViewer(entry: HomeApi.Entry, onClose: () -> Unit) {
    val ctx = androidx.compose.ui.platform.LocalContext.current
    // Turning off the platform default width lets the dialog fill the screen, so the dimmed
    // backdrop covers everything.
    androidx.compose.ui.window.Dialog(onDismissRequest = onClose,
        properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        // Any tap not handled by a child, including one on the image or caption, closes the
        // viewer.
        Box(
            Modifier.fillMaxSize().background(C.navy.copy(alpha = 0.96f)).clickable(onClick = onClose),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(S.md)) {
                // The full media URL is preferred and the thumbnail is the fallback. A missing
                // ratio is treated as square, and any ratio is clamped to 0.5..2, so a ratio of
                // 3.0 displays at 2:1.
                AsyncImage(
                    model = entry.mediaUrl ?: entry.thumbUrl, contentDescription = entry.body,
                    modifier = Modifier.fillMaxWidth().aspectRatio((entry.ratio ?: 1.0).toFloat().coerceIn(0.5f, 2f)),
                    contentScale = ContentScale.Fit,
                )
                entry.body?.let {
                    Text(
                        it, color = C.onBlue, style = Txt.body,
                        modifier = Modifier.padding(horizontal = S.lg),
                    )
                }
                // A thumbnail alone cannot be played, so the chip needs mediaUrl.
                if (entry.kind == "short" && entry.mediaUrl != null) {
                    Chip(stringResource(R.string.nav_clips), true) {
                        // setDataAndType sets the URI and MIME type together, so only video
                        // handlers are offered.
                        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(entry.mediaUrl)).setDataAndType(android.net.Uri.parse(entry.mediaUrl), "video/*"))
                    }
                }
                entry.songUrl?.let {
                    Chip(stringResource(R.string.nav_music), true) {
                        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setDataAndType(android.net.Uri.parse(it), "audio/*"))
                    }
                }
            }
        }
    }
}
