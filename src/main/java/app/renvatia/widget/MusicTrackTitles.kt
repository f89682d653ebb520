/*
 * Shows a track's title and optional artist from its JSON object in the caller's column. The title
 * is bold only when playingThis is set and uses the body style otherwise.
 */
package app.renvatia.widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.ColumnScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import org.json.JSONObject

internal class MusicTrackTitles(
    private val s: JSONObject,
    private val playingThis: Boolean,
    private val bold: TextStyle,
    private val body: TextStyle,
    private val small: TextStyle,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        Text(s.optString("title"), style = if (playingThis) bold else body, maxLines = 1)
        // The artist line is dropped when the key is missing or JSON null.
        if (!s.isNull("artist")) Text(s.optString("artist"), style = small, maxLines = 1)
    }
}
