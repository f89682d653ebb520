/*
 * Manages the today widget's cached snapshot, which is a shared-preferences store named
 * widget_today plus up to three PNG thumbnails per owner and day in the cache directory. forget
 * wipes both and switches placed widgets to the signed-out layout. isCurrent checks stored JSON
 * against an owner and date. thumbnail builds the cache path, and its name pattern must stay in
 * step with the filter in forget, or old images survive sign-out.
 */
package app.renvatia.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import app.renvatia.R

import java.io.File
import java.time.LocalDate

import org.json.JSONObject

object WidgetSnapshot {
    /** Drop every trace of the widget snapshot (cache + widget views). */
    fun forget(ctx: Context) {
        ctx.getSharedPreferences("widget_today", Context.MODE_PRIVATE).edit().clear().apply()
        // listFiles can return null, hence the safe calls; only names shaped like those thumbnail
        // builds are deleted.
        ctx.cacheDir.listFiles()?.filter { it.name.startsWith("widget_thumb_") && it.name.endsWith(".png") }?.forEach { it.delete() }
        // Any exception from the widget manager is swallowed, so forget does not throw after the
        // stored data is cleared.
        runCatching {
            // Switch any placed widgets to the signed-out layout immediately.
            val mgr = AppWidgetManager.getInstance(ctx)
            val ids = mgr.getAppWidgetIds(ComponentName(ctx, app.renvatia.widget.TodayWidgetReceiver::class.java))
            if (ids.isNotEmpty()) mgr.updateAppWidget(ids, android.widget.RemoteViews(ctx.packageName, R.layout.widget_today_signed_out))
        }
    }

    /** True only when `data` still belongs to the same signed-in account and date. */
    fun isCurrent(data: JSONObject, owner: String?, today: String): Boolean =
        !owner.isNullOrBlank() && data.optString("owner") == owner && data.optString("today") == today

    /** Cache File for the i-th thumbnail. The owner id is hashed so the filename
     *  does not embed an account identifier. */
    fun thumbnail(ctx: Context, owner: String, day: String, i: Int): File {
        // Only indices 0, 1 and 2 pass; a blank owner or any other index throws
        // IllegalArgumentException.
        require(owner.isNotBlank() && i in 0 until 3)
        LocalDate.parse(day)  // a malformed day (e.g. a path segment) must not reach a filename; throws on garbage
        // Each digest byte becomes two lowercase hex digits (byte 10 gives "0a"), so the hash part
        // is always 64 characters.
        val h = java.security.MessageDigest.getInstance("SHA-256").digest(owner.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(ctx.cacheDir, "widget_thumb_${h}_${day}_$i.png")
    }
}
