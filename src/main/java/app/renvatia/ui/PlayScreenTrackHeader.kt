/*
 * Renders the heading row above a group of shared tracks. It names who shared them, with an
 * optional playlist title, and has a play-all action that hands the whole list to the player.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.net.MusicApi
import app.renvatia.player.Music

internal class PlayScreenTrackHeader(
    private val list: List<MusicApi.Track>,
    private val who: String,
    private val context: android.content.Context,
) {
    @Composable
    fun LazyItemScope.Content() {
        val sharedFrom = list.firstOrNull()?.sharedName?.takeIf { it.isNotBlank() }
            ?: "@${who.substringBefore('\u0000')}"
        // Only the first track is consulted. A playlist title "Mix" adds " · ♫ Mix", no title adds
        // nothing, and an empty list gives the fallback name with no suffix.
        val album = list.firstOrNull()?.sharedPlaylistTitle?.let { " · ♫ $it" } ?: ""
        val header = stringResource(app.renvatia.core.design.R.string.mobile_playFromWho, sharedFrom) + album
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = S.xs, bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the heading take the remaining width, and maxLines keeps a long name
            // from pushing the play-all label off the row.
            Text(header, color = C.ink, style = Txt.sm, fontWeight = FontWeight.SemiBold, maxLines = 1, modifier = Modifier.weight(1f))
            Text(
                text = stringResource(app.renvatia.core.design.R.string.mobile_playPlayAll),
                color = C.blueText,
                style = Txt.xs,
                modifier = Modifier.clickable { Music.play(context, list.items()) }.padding(S.xs),
            )
        }
    }
}
