/*
 * Draws a compact now-playing block for a Glance widget: an optional one-line title that opens the
 * app on its play tab, then a row of toggle, next and stop buttons. Each button passes the
 * snapshot's owner, track id and command name to a WidgetMusicAction callback, so the tap refers
 * to the track shown when the widget was drawn.
 */
package app.renvatia.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.AndroidResourceImageProvider
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.action.clickable
import androidx.glance.action.mutableActionParametersOf
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import app.renvatia.core.design.R
import app.renvatia.player.WidgetPlayback
import app.renvatia.ui.Txt

/**
 * The default modifier sets the block to 128 dp wide, and buttonWidth sizes each of the three
 * buttons, so at 40 dp they take 120 dp.
 */
@Composable
fun WidgetMusicControls(
    ctx: Context,
    now: WidgetPlayback.Snapshot,
    showTitle: Boolean = true,
    modifier: GlanceModifier = GlanceModifier.width(128.dp).padding(end = 8.dp, bottom = 8.dp),
    buttonWidth: Dp = 40.dp,
) {
    val ink = WidgetTheme.color { it.ink }
    val muted = WidgetTheme.color { it.muted }
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        if (showTitle) {
            // While playing, the title is wrapped in the localized now-playing string; when
            // paused, only the title shows.
            val label = if (now.playing) ctx.getString(R.string.mobile_widgetNowPlaying, now.title) else now.title
            // Starts from the signed launch intent and adds a play deep link and an open_tab
            // extra; CLEAR_TOP with SINGLE_TOP brings an already running launch activity forward
            // instead of stacking a new copy.
            val intent = widgetLaunch(ctx)
                .setData(Uri.parse("renvatia://widget/play"))
                .putExtra("open_tab", "play")
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
                )
            Text(
                label,
                modifier = GlanceModifier.fillMaxWidth().clickable(actionStartActivity(intent)),
                style =
                    TextStyle(
                        color = ink,
                        fontSize = Txt.xs.fontSize,
                        textAlign = TextAlign.End,
                    ),
                maxLines = 1,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each triple pairs a command with its icon and label; Toggle shows the action a tap
            // would take, which is pause while playing and play otherwise.
            listOf(
                Triple(
                    WidgetPlayback.Command.Toggle,
                    if (now.playing) {
                        app.renvatia.runtime.R.drawable.widget_music_pause
                    } else {
                        app.renvatia.runtime.R.drawable.widget_music_play
                    },
                    if (now.playing) R.string.mobile_widgetMusicPause else R.string.mobile_widgetMusicPlay,
                ),
                Triple(WidgetPlayback.Command.Next, app.renvatia.runtime.R.drawable.widget_music_next, R.string.mobile_widgetMusicNext),
                Triple(WidgetPlayback.Command.Stop, app.renvatia.runtime.R.drawable.widget_music_stop, R.string.mobile_widgetMusicStop),
            ).forEach { (command, icon, desc) ->
                val enabled = command != WidgetPlayback.Command.Next || now.hasNext
                // Next counts as enabled only when the snapshot has a next track, and the other
                // buttons are always enabled. The command travels as its enum name.
                val params =
                    mutableActionParametersOf(
                        WidgetMusicAction.Owner to now.owner,
                        WidgetMusicAction.Track to now.id,
                        WidgetMusicAction.Verb to command.name,
                    )
                Box(
                    modifier =
                        GlanceModifier.width(buttonWidth).height(40.dp)
                            .clickable(actionRunCallback<WidgetMusicAction>(params)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The enabled state changes only the tint, which is ink when enabled and muted
                    // otherwise.
                    Image(
                        provider = AndroidResourceImageProvider(icon),
                        contentDescription = ctx.getString(desc),
                        modifier = GlanceModifier.size(22.dp),
                        colorFilter = ColorFilter.tint(if (enabled) ink else muted),
                    )
                }
            }
        }
    }
}
