/*
 * Shows the localized mobile_widgetNoMap string in the small style and allows it two lines, where
 * the other widget texts here allow one.
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.renvatia.core.design.R

internal class MapNoMapText(
    private val ctx: Context,
    private val small: TextStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(ctx.getString(R.string.mobile_widgetNoMap), style = small, maxLines = 2)
    }
}
