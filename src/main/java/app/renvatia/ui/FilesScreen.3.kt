package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.net.DriveApi

@Composable
fun FileTile(file: DriveApi.File, selected: Boolean, modifier: Modifier) {
	// Clipping comes first so the fill and border follow the rounded corners. The caller's
	// modifier is applied last, so its padding or click handling lands inside that clipped,
	// bordered shape. Selection shows as a thicker blue outline.
	Column(Modifier.clip(Radii.lg).background(C.surface).border(if (selected) 2.dp else 1.dp, if (selected) C.blue else C.border, Radii.lg).then(modifier)) {
		// Thumbnail area: the remote thumb if there is one, else a kind glyph
		Box(Modifier.fillMaxWidth().aspectRatio(1f).background(C.hover), contentAlignment = Alignment.TopStart) {
			if (file.thumbUrl != null) RemoteThumb(file.thumbUrl, Modifier.fillMaxSize())
			else Text(kindIcon(file.kind), style = Txt.display, color = C.muted, modifier = Modifier.align(Alignment.Center))
			// Box draws later children on top, so the star and check badges stay visible over a
			// full-size thumbnail. They sit in opposite corners so they never overlap.
			if (file.starred) Icon(Icons.Default.Star, null, tint = C.yellow, modifier = Modifier.align(Alignment.TopStart).padding(S.xs).size(16.dp))
			if (selected) Box(Modifier.align(Alignment.TopEnd).padding(S.xs).size(22.dp).background(C.blue, CircleShape), contentAlignment = Alignment.Center) {
				Icon(Icons.Default.Check, null, tint = C.onBlue, modifier = Modifier.size(14.dp))
			}
			// Public indicator for files that are not private
			if (file.visibility != "private") Text("🌐", style = Txt.xs, modifier = Modifier.align(Alignment.BottomEnd).padding(S.xs))
		}
		Column(Modifier.padding(horizontal = S.sm, vertical = S.xs)) {
			// One line each with ellipsis keeps every tile the same height whatever the name
			// length.
			Text(file.name, style = Txt.xs, color = C.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
			Text(humanBytes(file.size), style = Txt.xs, color = C.muted, maxLines = 1)
		}
	}
}
