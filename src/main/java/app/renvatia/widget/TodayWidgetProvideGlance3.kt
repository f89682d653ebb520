/*
 * Checks the widget's cached day data against the current sign-in, then hands it to
 * TodayWidget.Content along with live playback and burst state. The constructor's signedIn flag is
 * checked again at composition time against the account that owns the cache. Both state flows are
 * collected here, so any change to either one recomposes the content.
 */
package app.renvatia.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.WidgetPlayback
import org.json.JSONObject

internal class TodayWidgetProvideGlance3(
    private val signedIn: Boolean, private val context: Context, private val owner: String?,
    private val widget: TodayWidget, private val data: JSONObject?, private val thumbs: List<Bitmap>,
) {
    @Composable
    operator fun invoke() {
        // The cached data only renders while the account that owns it is signed in.
        val signedIn = this.signedIn && RenvaTiaAuth.isSignedIn(context) &&
            RenvaTiaAuth.userId(context) == owner
        // Playback and the shown burst, collected as state in this composition.
        val playing by WidgetPlayback.state.collectAsState()
        val shown by WidgetWave.shown.collectAsState()
        // When the check fails, the content gets null data, an empty thumbnail list and signedIn
        // false, so nothing from the cached account is drawn.
        widget.Content(context, data.takeIf { signedIn }, signedIn, thumbs.takeIf { signedIn } ?: emptyList(), playing, shown)
    }
}
