/*
 * Adds up to two tappable items to the caller's row from the day's JSON: a thumbnail strip when
 * there are pictures, which opens "stories", and an unread-message count, which opens "chat". Each
 * item is skipped when its count is zero or its key is missing.
 */
package app.renvatia.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.renvatia.core.design.R
import org.json.JSONObject

internal class DayPicturesRow(
    private val data: JSONObject,
    private val open: (String) -> Action,
    private val ctx: Context,
    private val bold: TextStyle,
    private val thumbs: List<Bitmap>,
    private val k: Float,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        val pics = data.optInt("pictures", 0)
        if (pics > 0) {
            Row(
                GlanceModifier.clickable(open("stories")),
                verticalAlignment = Alignment.CenterVertically,
                content = { DayThumbsRow(thumbs, pics, bold, k)(this) },
            )
        }
        val unread = data.optInt("unread", 0)
        // The unread count is passed as a string into the formatted resource, e.g. 3 unread fills
        // it with "3".
        if (unread > 0) Text(ctx.getString(R.string.mobile_widgetUnread, unread.toString()),
            GlanceModifier.clickable(open("chat")), bold, maxLines = 1)
    }
}
