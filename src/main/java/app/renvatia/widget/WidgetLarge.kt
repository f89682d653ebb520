/*
 * The Today widget's large (tablet) body. tabletWidgetLayout picks side by side (WidgetLargeLayout2)
 * or stacked (LayoutColumnContent); both draw the three panes here: the day (clock, weather, place
 * and next alarm, pictures and unread, the day's events, tallies), the map (route picture or a
 * "no map" line, route km) and the music (the playing track with its burst, then the stored songs).
 */
package app.renvatia.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.BitmapImageProvider
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.action.Action
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.renvatia.core.design.R
import app.renvatia.net.stringOrNull
import app.renvatia.player.WidgetPlayback
import app.renvatia.ui.Txt
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle as DateText
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stateless: Layout works out the plan, the scale and every text style and colour once, then
 * passes them down as plain arguments, so the pane functions read almost no configuration
 * themselves.
 */
internal object WidgetLarge {
    /**
     * The font scale never goes below 1, so a smaller-than-default system text size never shrinks
     * the layout (0.85 becomes 1.0, while 1.3 stays 1.3). fits and Layout both pass this same
     * value to tabletWidgetLayout, so they agree on whether a plan exists.
     */
    private fun fontScale(ctx: Context) = ctx.resources.configuration.fontScale.coerceAtLeast(1f)

    /** True when the widget has room for either tablet arrangement. */
    fun fits(ctx: Context, size: DpSize): Boolean = tabletWidgetLayout(size, fontScale(ctx)) != null

    @Composable
    fun Layout(
        ctx: Context, data: JSONObject, thumbs: List<Bitmap>, music: WidgetPlayback.Snapshot?, wave: WidgetWave.Shown,
        size: DpSize, zoneId: String, open: (String) -> Action, weather: (Int?) -> String,
    ) {
        val fontScale = fontScale(ctx)
        // With no plan for this size, nothing is drawn at all. fits asks the same question
        // beforehand with the same inputs.
        val plan = tabletWidgetLayout(size, fontScale) ?: return
        // plan.scale multiplies each text size through scaled, so this one factor sizes all four
        // styles below.
        val k = plan.scale
        val locale = ctx.resources.configuration.locales[0]
        // Today is taken in the widget's zone rather than the device default, so the events' date
        // fallback agrees with zoneId.
        val today = LocalDate.now(ZoneId.of(zoneId))
        val ink = WidgetTheme.color(InkColor)
        val small = TextStyle(WidgetTheme.color(MutedColor), scaled(Txt.xs.fontSize, k))
        val body = TextStyle(ink, scaled(Txt.sm.fontSize, k))
        val bold = TextStyle(ink, scaled(Txt.sm.fontSize, k), FontWeight.Bold)
        val big = TextStyle(ink, scaled(Txt.h2.fontSize, k), FontWeight.Bold)
        val accent = WidgetTheme.color(AccentColor)
        val hair = WidgetTheme.color(HairColor)
        val panel = WidgetTheme.color(PanelColor)
        // The owner reaches MusicPane, where each song row's click carries it to WidgetSongAction
        // together with the row's index.
        val owner = data.optString("owner")
        // The snapshot keeps no map picture, so the map pane shows its "no map" line.
        val map: Bitmap? = null
        Box(GlanceModifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 14.dp)) {
            // Both branches pass an identical argument list in the same order, so any new pane
            // input has to be added to both calls.
            if (plan.sideBySide) {
                Row(GlanceModifier.fillMaxSize()) {
                    // WidgetLargeLayout2 returns a function that takes the Row's scope, and it is
                    // invoked with this so its panes are laid out inside this Row.
                    WidgetLargeLayout2(plan, 12.dp, data, open, ctx, k, fontScale, zoneId, today, locale, bold, small, big,
                        weather, body, accent, hair, thumbs, panel, map, music, wave, owner, ink)(this)
                }
            } else {
                Column(GlanceModifier.fillMaxSize()) {
                    LayoutColumnContent(plan, 12.dp, data, open, ctx, k, fontScale, zoneId, today, locale, bold, small, big,
                        weather, body, accent, hair, thumbs, panel, map, music, wave, owner, ink)(this)
                }
            }
        }
    }

    /**
     * The array's objects are returned in order, and a null array, which optJSONArray gives for a
     * missing key, yields an empty list. getJSONObject throws if an element is not an object.
     */
    private fun objects(a: JSONArray?) = if (a == null) emptyList() else (0 until a.length()).map { a.getJSONObject(it) }

    @Composable
    fun Day(
        data: JSONObject, open: (String) -> Action, ctx: Context, plan: TabletWidgetLayout, k: Float, fontScale: Float,
        zoneId: String, today: LocalDate, locale: Locale, bold: TextStyle, small: TextStyle, big: TextStyle,
        weather: (Int?) -> String, body: TextStyle, accent: ColorProvider, hair: ColorProvider, thumbs: List<Bitmap>,
        modifier: GlanceModifier,
    ) {
        // The background comes from WidgetTheme's PanelColor directly rather than from a panel
        // argument like the other two panes use.
        Column(modifier.background(WidgetTheme.color(PanelColor)).cornerRadius(16.dp).padding(12.dp)) {
            Row(GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                DayClickable(open, ctx, k, fontScale, zoneId, today, locale, bold, small)(this)
                // The temperature block is left out when temp is missing or JSON null, since
                // isNull is true for both.
                if (!data.isNull("temp")) DayTempRow(data, big, weather, body, ctx, small)(this)
            }
            // An alarm object has to carry a numeric at, because getLong throws without it, while
            // label is optional. A missing alarm key gives a null pair.
            val alarm = data.optJSONObject("alarm")?.let { it.optString("label") to it.getLong("at") }
            Row(GlanceModifier.fillMaxWidth().padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically,
                content = { DayPlaceRow(data.stringOrNull("place"), open, small, alarm, ctx, k, accent, locale, bold)(this) })
            Row(GlanceModifier.fillMaxWidth().padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically,
                content = { DayPicturesRow(data, open, ctx, bold, thumbs, k)(this) })
            // The day's events: when, title and amount (e.g. a bill due). One column taking the room above the tallies,
            // so rows past it are cut off, not the tallies; at most 10, as many as a Glance container holds.
            Column(GlanceModifier.fillMaxWidth().defaultWeight()) {
                // The when word is the event's time string if it has one. Otherwise its date is
                // shown as day then short month name in the locale, for example "5 Mar" in
                // English, and a missing date falls back to today. Each row opens its deepLink, or
                // the calendar when there is none.
                objects(data.optJSONArray("events")).take(10).forEach { n ->
                    val whenWord = n.stringOrNull("time") ?: LocalDate.parse(n.optString("date", today.toString()))
                        .let { "${it.dayOfMonth} ${it.month.getDisplayName(DateText.SHORT, locale)}" }
                    Row(GlanceModifier.fillMaxWidth().padding(top = 2.dp).clickable(open(n.optString("deepLink", "calendar"))),
                        content = { DayEventRow(whenWord, accent, k, n.optString("title"), n, small)(this) })
                }
            }
            // This one-dp rule in the hair colour separates the events from the tallies.
            Spacer(GlanceModifier.fillMaxWidth().height(1.dp).background(hair))
            val tallies = objects(data.optJSONArray("tallies"))
            // Only the first tally of a kind counts. A missing tally, a missing amount or an
            // amount that does not parse all read as 0.0, so each cell always shows a number.
            fun amount(kind: String) = tallies.firstOrNull { it.optString("kind") == kind }?.optString("amount")?.toDoubleOrNull() ?: 0.0
            Row(GlanceModifier.fillMaxWidth().padding(top = 6.dp)) {
                // There are three equal-weight cells, each opening its own link. Expenses get
                // thousands grouping and no decimals (1234.5 gives "1,235"). Distance gets one
                // decimal (3.14 gives "3.1 km"). Altitude is rounded to whole metres, or shown as
                // a dash when it is absent or null.
                listOf(
                    Triple("฿" + "%,.0f".format(amount("expense")), ctx.getString(R.string.tools_expenses), "calendar:expenses"),
                    Triple("%.1f km".format(amount("gps")), ctx.getString(R.string.gps_uxDistance), "gps"),
                    Triple(if (data.isNull("altitude")) "—" else "%.0f m".format(data.optDouble("altitude")), ctx.getString(R.string.gps_altitude), "gps"),
                ).forEach { (value, label, link) ->
                    Column(GlanceModifier.defaultWeight().clickable(open(link)), content = { DayValueLabelColumn(value, bold, label, small)(this) })
                }
            }
        }
    }

    /**
     * The whole pane opens gps. A picture is cropped to fill the weighted space above the route
     * row, and without one a centred no-map text takes that space, so the route row sits at the
     * bottom either way.
     */
    @Composable
    fun MapPane(panel: ColorProvider, open: (String) -> Action, map: Bitmap?, ctx: Context, small: TextStyle, data: JSONObject, modifier: GlanceModifier) {
        Column(modifier.background(panel).cornerRadius(16.dp).padding(10.dp).clickable(open("gps"))) {
            if (map != null) {
                Image(BitmapImageProvider(map), null, GlanceModifier.fillMaxWidth().defaultWeight().cornerRadius(10.dp), contentScale = ContentScale.Crop)
            } else {
                Box(GlanceModifier.fillMaxWidth().defaultWeight(), contentAlignment = Alignment.Center) { MapNoMapText(ctx, small)() }
            }
            Row(GlanceModifier.fillMaxWidth().padding(top = 6.dp), content = { MapRouteRow(ctx, data, small)(this) })
        }
    }

    /**
     * The playing block appears only when both music and wave are non-null. The song list follows
     * it, its length capped by the plan.
     */
    @Composable
    fun MusicPane(
        panel: ColorProvider, music: WidgetPlayback.Snapshot?, k: Float, fontScale: Float, hair: ColorProvider, ctx: Context,
        accent: ColorProvider, open: (String) -> Action, data: JSONObject, plan: TabletWidgetLayout, wave: WidgetWave.Shown?,
        bold: TextStyle, owner: String, ink: ColorProvider, body: TextStyle, small: TextStyle, modifier: GlanceModifier,
    ) {
        Column(modifier.background(panel).cornerRadius(16.dp).padding(10.dp)) {
            // The playing track's block is 24s + 40 high, then a 5dp rule: what songCount charges.
            if (music != null && wave != null) {
                // For example, k 1.0 and fontScale 1.2 give a block of 24 × 1.2 + 40 = 68.8 dp.
                Box(GlanceModifier.fillMaxWidth().height((24f * k * fontScale + 40f).dp), content = { MusicBurstPane(music, wave, ctx, open, bold)() })
                Spacer(GlanceModifier.fillMaxWidth().height(1.dp).background(hair))
                Spacer(GlanceModifier.height(4.dp))
            }
            // The list is cut to plan.songCount, which depends on whether music is non-null and on
            // the font scale. A row is marked current when its id equals the snapshot's id, and
            // its click sends its list index i, not the song id.
            objects(data.optJSONArray("songs")).take(plan.songCount(music != null, fontScale)).forEachIndexed { i, s ->
                Row(
                    GlanceModifier.fillMaxWidth().padding(top = 8.dp).clickable(
                        actionRunCallback<WidgetSongAction>(actionParametersOf(WidgetSongAction.Owner to owner, WidgetSongAction.Index to i)),
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) { MusicRowContent(music?.id == s.optString("id"), music, k, accent, ink, s, bold, body, small) }
            }
        }
    }
}
