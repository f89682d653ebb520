/*
 * The "Today" home-screen widget. refresh builds the day snapshot of the signed-in account (the
 * day's tallies and pictures from the day list, the next alarm clock, the last fix's place, weather
 * and altitude, the day's route km and travel spend, the calendar week with its bills due, chat
 * unread, the newest songs) and stores it as JSON under widget_today/data, with the pictures'
 * thumbnails beside it; provideGlance reads it back (building it again once stale; the provider's
 * update period calls it every 30 minutes) and draws it with the live playback state (a
 * tablet-sized widget through WidgetLarge). refreshPlayback only redraws: playback is read live.
 */
package app.renvatia.widget

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.glance.text.FontWeight
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.TextStyle
import app.renvatia.location.PlaceInfoProvider
import app.renvatia.map.GpsTripCalc
import app.renvatia.net.ApiClient
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DeviceRegistry
import app.renvatia.net.GpsApi
import app.renvatia.net.HomeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.VehicleApi
import app.renvatia.net.stringOrNull
import app.renvatia.player.WidgetPlayback
import app.renvatia.ui.Txt
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import kotlin.jvm.internal.Ref.FloatRef
import org.json.JSONArray
import org.json.JSONObject

class TodayWidget(private val tablet: Boolean = false) : GlanceAppWidget() {
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        WidgetTheme.load(context)
        val owner = RenvaTiaAuth.userId(context)
        val today = LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(context))).toString()
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("data", null)
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
            ?.takeIf { WidgetSnapshot.isCurrent(it, owner, today) }
        // A snapshot older than the notify period is built again; offline, the stored one stays.
        val data = stored?.takeIf { System.currentTimeMillis() - it.optLong("at") < STALE_MS }
            ?: build(context) ?: stored
        val thumbs = if (data == null || owner == null) emptyList() else (0 until 3).mapNotNull {
            WidgetSnapshot.thumbnail(context, owner, today, it).takeIf { f -> f.exists() }
                ?.let { f -> BitmapFactory.decodeFile(f.path) }
        }
        val signedIn = RenvaTiaAuth.isSignedIn(context)
        WidgetWave.sessionStarted()
        provideContent { TodayWidgetProvideGlance3(signedIn, context, owner, this, data, thumbs)() }
    }

    /** The compact body: the music burst behind, then the day's column (or the empty state). */
    @Composable
    fun Content(
        ctx: Context, data: JSONObject?, signedIn: Boolean, thumbs: List<Bitmap>,
        music: WidgetPlayback.Snapshot?, wave: WidgetWave.Shown,
    ) {
        val size = LocalSize.current
        val font = ctx.resources.configuration.fontScale.coerceAtLeast(1f)
        val k = widgetScale(size)
        val zoneId = RenvaTiaAuth.timeZoneId(ctx)
        val open = { route: String -> open(ctx, route) }
        val small = TextStyle(WidgetTheme.color(muted), scaled(Txt.xs.fontSize, k))
        val bold = TextStyle(WidgetTheme.color(ink), scaled(Txt.sm.fontSize, k), FontWeight.Bold)
        val clockSp = 40f * k
        // A tablet-sized widget with the day's data takes the large layout, which draws its own burst.
        if (signedIn && data != null && WidgetLarge.fits(ctx, size)) {
            if (music?.playing != true || !WidgetTheme.showMusicBurst) SideEffect { WidgetWave.hidden() }
            Box(GlanceModifier.fillMaxSize()) {
                if (WidgetTheme.showArtwork) Image(ImageProvider(WidgetTheme.ground), null, GlanceModifier.fillMaxSize(), contentScale = ContentScale.Crop)
                // The weather call reads no weather code, so there is no weather word to give.
                WidgetLarge.Layout(ctx, data, thumbs, music, wave, size, zoneId, open) { "" }
            }
            return
        }
        Box(GlanceModifier.fillMaxSize().background(WidgetTheme.color(PanelColor))) {
            if (music?.playing == true && WidgetTheme.showMusicBurst) {
                val family = WidgetTheme.appTheme.style.widgetBurstFamily
                SideEffect { WidgetWave.composed(WidgetWave.layoutFor(family, wave), wave.copyB) }
                AndroidRemoteViews(WidgetWave.views(ctx.packageName, family, wave), GlanceModifier.fillMaxSize())
            } else {
                SideEffect { WidgetWave.hidden() }
            }
            Column(GlanceModifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp)) {
                if (signedIn && data != null) {
                    // What is left under the clock, in the units WidgetLargeCompact2 charges.
                    val remaining = FloatRef().apply { element = size.height.value - 24f - clockSp * font * 1.4f }
                    WidgetLargeCompact2(remaining, font, data, open, small, size, ctx, true, music, clockSp, zoneId, bold, thumbs)(this)
                } else {
                    WidgetLargeEmpty2(ctx, clockSp, font, open, size, signedIn, zoneId)(this)
                }
            }
        }
    }

    /** Opens the app at [route] (a tab, or tab:section, or an entry's deep link). */
    fun open(ctx: Context, route: String): Action =
        actionStartActivity(
            widgetLaunch(ctx).setData(Uri.parse("renvatia://widget/" + Uri.encode(route)))
                .putExtra("open_tab", route)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )

    companion object {
        private const val PREFS = "widget_today"

        private const val STALE_MS = 15 * 60_000L

        /** Builds the signed-in account's day snapshot anew and redraws the widgets. */
        suspend fun refresh(ctx: Context) {
            if (!RenvaTiaAuth.isSignedIn(ctx)) WidgetSnapshot.forget(ctx) else build(ctx)
            runCatching { TodayWidget().updateAll(ctx) }
        }

        /** The signed-in account's day snapshot, stored under widget_today/data; null when the day cannot be read. */
        internal suspend fun build(ctx: Context): JSONObject? {
            val owner = RenvaTiaAuth.userId(ctx)?.takeIf { RenvaTiaAuth.isSignedIn(ctx) } ?: return null
            val today = LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx))).toString()
            val data = JSONObject().put("owner", owner).put("today", today).put("at", System.currentTimeMillis())
            val day = runCatching { HomeApi.day(ctx, today) }.getOrNull() ?: return null
            data.put("tallies", JSONArray(day.tallies.map {
                JSONObject().put("kind", it.kind).put("count", it.count).put("amount", it.amount ?: JSONObject.NULL)
            }))
            val shots = JSONArray()
            for (e in day.entries.filter { it.thumbUrl != null }.take(3)) {
                val file = WidgetSnapshot.thumbnail(ctx, owner, today, shots.length())
                // A picture whose thumbnail cannot be fetched is not listed.
                val bytes = runCatching { ApiClient.bytes(ctx, e.thumbUrl!!) }.getOrNull() ?: continue
                val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: continue
                file.writeBytes(bytes)
                shots.put(JSONObject().put("id", e.id).put("thumbW", bmp.width).put("deepLink", "home"))
            }
            data.put("shots", shots).put("pictures", day.entries.count { it.thumbUrl != null })
            ctx.getSystemService(AlarmManager::class.java)?.nextAlarmClock?.let {
                data.put("alarm", JSONObject().put("at", it.triggerTime))
            }
            // The phone's last fix: its place and weather as the ride header reads them (that call reads
            // no weather code, so "code" stays out), and its height above sea level.
            val fix = WidgetAltitude.lastFix(ctx)
            if (fix != null) {
                data.putOpt("place", PlaceInfoProvider.reverseGeocode(fix.lat, fix.lng))
                PlaceInfoProvider.fetchWeather(fix.lat, fix.lng)?.let { data.putOpt("temp", it.temperatureC).putOpt("humidity", it.humidityPct) }
            }
            data.putOpt("altitude", WidgetAltitude.seaLevel(ctx, fix))
            // The day's route of the GPS tab's device, measured as that tab measures it.
            GpsApi.track(ctx, day = today, device = DeviceRegistry.selectedDeviceId(ctx)).getOrNull()?.points
                ?.takeIf { it.isNotEmpty() }?.let { data.put("routeKm", GpsTripCalc.dayStats(it).distanceKm) }
            // The day's travel spend: fuel bought today that no vehicle holds yet, and the active vehicle's entries of the day.
            runCatching {
                val vehicles = VehicleApi.overview(ctx)
                vehicles.untagged.filter { it.day == today }.sumOf { it.amount } + (vehicles.currentId
                    ?.let { id -> VehicleApi.detail(ctx, id).entries.filter { it.day == today }.sumOf { it.amount } } ?: 0.0)
            }.getOrNull()?.let { data.put("travelCost", it) }
            // The calendar's week, Monday first: each day's activities, and the bills due in it that are not paid.
            val monday = LocalDate.parse(today).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val week = (0L until 7L).map { monday.plusDays(it).toString() }
            runCatching { week.map { it.take(7) }.distinct().flatMap { CalendarApi.month(ctx, it).activities } }.getOrNull()?.let { acts ->
                val bills = acts.filter { it.type == "debt" && it.date in week && !it.meta.optBoolean("paid") }
                data.put("calWeek", JSONArray(week.map { d -> JSONObject().put("busy", acts.count { it.date == d }) }))
                    .put("debt", bills.size)
                // The large layout's events, each opening the calendar: those bills with their due date and amount, then
                // today's titled activities (the day's spend and ticks are in the tallies) with their time where they have one.
                data.put("events", JSONArray(bills.sortedBy { it.date }.map {
                    JSONObject().put("date", it.date).put("title", it.title.orEmpty()).putOpt("amount", it.meta.optDouble("amount").takeIf { it > 0 }).put("deepLink", "calendar")
                } + acts.filter { it.date == today && it.type != "debt" && it.title != null }.map {
                    JSONObject().put("title", it.title).putOpt("time", it.meta.stringOrNull("time")).put("deepLink", "calendar")
                }))
            }
            runCatching { ChatApi.conversationsRaw(ctx, "all").sumOf { it.optInt("unread") } }.getOrNull()?.let { data.put("unread", it) }
            // The newest songs of the music list (as many as the song pane can show), in the form WidgetSongAction plays.
            runCatching { MusicApi.library(ctx).tracks.sortedWith(TrackAddedAtDescending()).take(6) }.getOrNull()?.let { tracks ->
                data.put("songs", JSONArray(tracks.map {
                    JSONObject().put("id", it.id).put("url", it.audioUrl).put("title", it.title)
                        .putOpt("artist", it.artist).putOpt("album", it.album).putOpt("cover", it.coverUrl)
                }))
            }
            // Signed out or switched while fetching: the snapshot is not the current account's.
            if (RenvaTiaAuth.userId(ctx) != owner) return null
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("data", data.toString()).apply()
            return data
        }

        /** Redraws the placed widgets with the current playback state. */
        suspend fun refreshPlayback(ctx: Context) {
            runCatching { TodayWidget().updateAll(ctx) }
        }
    }
}
