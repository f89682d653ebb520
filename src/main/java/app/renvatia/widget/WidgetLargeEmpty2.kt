/*
 * Draws the empty-state widget body. It shows the same clock, sized by clockSp and font and
 * opening the alarm route when tapped, and below it a single status line when the widget is tall
 * enough. The scope parameter is not used.
 */
package app.renvatia.widget

import android.content.Context
import android.util.TypedValue
import android.widget.RemoteViews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import app.renvatia.core.design.R as DesignR
import app.renvatia.runtime.R
import app.renvatia.ui.Txt

internal class WidgetLargeEmpty2(
    private val ctx: Context,
    private val clockSp: Float,
    private val font: Float,
    private val open: (String) -> Action,
    private val size: DpSize,
    private val signedIn: Boolean,
    private val zoneId: String,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val clock = RemoteViews(ctx.packageName, R.layout.widget_clock).apply {
            // RemoteViews calls setTimeZone on the view by name, so the view in widget_clock must
            // have that method.
            setString(R.id.widget_clock, "setTimeZone", zoneId)
            setTextColor(R.id.widget_clock, WidgetTheme.current.ink.toArgb())
            setTextViewTextSize(R.id.widget_clock, TypedValue.COMPLEX_UNIT_SP, clockSp)
        }
        AndroidRemoteViews(
            clock,
            GlanceModifier.width((clockSp * font * 3.2f).dp).height((clockSp * font * 1.4f).dp)
                .clickable(open("calendar:alarm")),
        )
        // The message is only drawn if the height fits the clock plus 40*font. With clockSp 40 and
        // font 1, that needs at least 96dp.
        if (size.height >= (clockSp * font * 1.4f + 40 * font).dp) {
            Text(
                ctx.getString(if (signedIn) DesignR.string.mobile_widgetNothing else DesignR.string.mobile_widgetSignIn),
                GlanceModifier.fillMaxWidth().clickable(open("home")),
                TextStyle(color = WidgetTheme.color(WidgetLargeEmpty221), fontSize = Txt.sm.fontSize),
                maxLines = 1
            )
        }
    }
}
