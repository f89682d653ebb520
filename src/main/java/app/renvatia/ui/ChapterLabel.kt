/*
 * Shows a chapter as a check mark, its start time and its name.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.player.VideoChapter
import app.renvatia.player.videoTime

@Composable
private fun RowScope.ChapterLabel(chapter: VideoChapter) {
    val selected = if (chapter.selected) "✓ " else ""
    // A null or blank name falls back to the 1-based index, so index 2 shows 3.
    Text("$selected${videoTime(chapter.timeMs)} · ${chapter.name?.ifBlank { null } ?: "${chapter.index + 1}"}")
}
