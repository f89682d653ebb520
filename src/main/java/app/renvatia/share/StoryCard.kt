/*
 * Renders a 1080x1920 workout summary image and offers to share it through a chooser or save it to
 * the device's pictures. generate fetches a static street map of the route when there are at least
 * two points and darkens its top and bottom bands. If the fetch fails or there are too few points,
 * it paints a dark gradient instead and, with two or more points, draws the route itself. Optional
 * photos are laid on as tilted framed cards, and the text stats are drawn last, on top. Typefaces
 * are loaded from assets once and kept in object fields that every later call shares.
 */
package app.renvatia.share

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider

import app.renvatia.data.WorkoutPoint
import app.renvatia.data.WorkoutSession

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.cos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

object StoryCard {
    private const val width = 1080
    private const val height = 1920
    /**
     * One client is reused for every map fetch, with a 10 s connect timeout and a 15 s read
     * timeout.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val MAPBOX_TOKEN get() = app.renvatia.map.MapboxConfig.TOKEN

    /**
     * These stay null if loading from assets throws, and every paint that uses them then falls
     * back to a default typeface.
     */
    private var thaiRegular: android.graphics.Typeface? = null
    private var thaiBold: android.graphics.Typeface? = null
    private var monoBold: android.graphics.Typeface? = null

    private fun loadFonts(ctx: android.content.Context) {
        // Only thaiRegular is checked, so after a successful load later calls return at once; if
        // the first createFromAsset throws, the next call tries again.
        if (thaiRegular != null) return
        runCatching {
            thaiRegular = android.graphics.Typeface.createFromAsset(ctx.assets, "fonts/NotoSansThai-Regular.ttf")
            thaiBold = android.graphics.Typeface.createFromAsset(ctx.assets, "fonts/NotoSansThai-Bold.ttf")
            monoBold = android.graphics.Typeface.createFromAsset(ctx.assets, "fonts/JetBrainsMono-Bold.ttf")
        }
    }

    suspend fun generate(
        ctx: android.content.Context,
        session: WorkoutSession,
        points: List<WorkoutPoint>,
        photoBitmaps: List<Bitmap> = emptyList(),
    ): Bitmap {
        loadFonts(ctx)
        // The map request places a start pin and an end pin, so it needs at least two points.
        val mapBitmap = if (points.size >= 2) fetchMapboxBackground(points) else null
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)

        if (mapBitmap != null) {
            // Draw map background
            val dst = android.graphics.Rect(0, 0, width, height)
            // With a null source rect, the whole fetched bitmap is scaled to fill the card; the
            // request asks for 540x960 at @2x, which matches the card's size.
            c.drawBitmap(mapBitmap, null, dst, Paint(Paint.FILTER_BITMAP_FLAG))
            // Dark overlay for text legibility
            val overlayPaint = Paint().apply {
                // The top 400 px fade from about 90% black (alpha 0xE6) at y=0 to transparent,
                // behind the header text.
                shader = LinearGradient(0f, 0f, 0f, 400f,
                    0xE6000000.toInt(), 0x00000000,
                    Shader.TileMode.CLAMP)
            }
            c.drawRect(0f, 0f, width.toFloat(), 400f, overlayPaint)
            val overlayBot = Paint().apply {
                // The band from y=1200 to the bottom edge fades from transparent to about 95%
                // black, behind the distance and stats rows.
                shader = LinearGradient(0f, 1200f, 0f, height.toFloat(),
                    0x00000000, 0xF2000000.toInt(),
                    Shader.TileMode.CLAMP)
            }
            c.drawRect(0f, 1200f, width.toFloat(), height.toFloat(), overlayBot)
        } else {
            // Gradient background
            val bg = Paint().apply {
                shader = LinearGradient(0f, 0f, 0f, height.toFloat(),
                    0xFF0D0D0D.toInt(), 0xFF222222.toInt(),
                    Shader.TileMode.CLAMP)
            }
            c.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bg)
            if (points.size >= 2) {
                // The route is fitted into the box from (140,360) to (940,1240) and drawn in
                // yellow.
                drawRouteArt(c, points, 0xFFFFD600.toInt(), 140f, 360f, 940f, 1240f)
            }
        }

        // Photos
        if (photoBitmaps.isNotEmpty()) drawPhotoDecorations(c, photoBitmaps)

        // Text is drawn last so it sits over the map, the route and the photos.
        drawTexts(c, session)
        return bmp
    }

    /**
     * Decodes in two passes: first only the bounds, then the image with a power-of-two sample size
     * so neither side exceeds maxDim. For 4000x3000 with maxDim 1600, scale goes 1, 2, 4 and the
     * decode is about 1000x750. Returns null when the second stream can't be opened, the decode
     * yields nothing, or anything throws.
     */
    fun loadPhoto(ctx: android.content.Context, uri: android.net.Uri, maxDim: Int = 1600): Bitmap? {
        return runCatching {
            val opts = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
            ctx.contentResolver.openInputStream(uri)?.use {
                android.graphics.BitmapFactory.decodeStream(it, null, opts)
            }
            var scale = 1
            while (opts.outWidth / scale > maxDim || opts.outHeight / scale > maxDim) scale *= 2
            val real = android.graphics.BitmapFactory.Options().apply { inSampleSize = scale }
            ctx.contentResolver.openInputStream(uri)?.use {
                android.graphics.BitmapFactory.decodeStream(it, null, real)
            }
        }.getOrNull()
    }

    private fun drawPhotoDecorations(c: Canvas, photos: List<Bitmap>) {
        // Scatter up to 3 polaroids on the right side, slightly rotated.
        val rotations = listOf(-6f, 5f, -4f)
        // Only the first three photos are used; they share x=900, sit at y=540, 810 and 1080, and
        // each takes its own tilt from rotations.
        photos.take(3).forEachIndexed { i, bmp ->
            drawPolaroid(c, bmp, centerX = 900f, centerY = 540f + i * 270f, size = 250f, angleDeg = rotations[i % rotations.size])
        }
    }

    /**
     * Outer save/restore undoes the rotation about the card's center, and the inner pair undoes
     * the clip, so both pairs must stay balanced.
     */
    private fun drawPolaroid(c: Canvas, photo: Bitmap, centerX: Float, centerY: Float, size: Float, angleDeg: Float) {
        val half = size / 2f
        val outer = android.graphics.RectF(centerX - half, centerY - half, centerX + half, centerY + half)
        c.save()
        c.rotate(angleDeg, centerX, centerY)
        // Drop shadow
        val shadow = android.graphics.RectF(outer).apply { offset(0f, 8f) }
        c.drawRoundRect(shadow, 16f, 16f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x66000000
            maskFilter = android.graphics.BlurMaskFilter(14f, android.graphics.BlurMaskFilter.Blur.NORMAL)
        })
        // Outer white frame
        c.drawRoundRect(outer, 16f, 16f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() })
        // Inner photo, padded
        val pad = 12f
        val photoRect = android.graphics.RectF(outer.left + pad, outer.top + pad, outer.right - pad, outer.bottom - pad)
        val innerPath = android.graphics.Path().apply {
            addRoundRect(photoRect, 10f, 10f, android.graphics.Path.Direction.CW)
        }
        c.save()
        c.clipPath(innerPath)
        // Center-crop the photo into photoRect
        val srcSize = minOf(photo.width, photo.height)
        val sx = (photo.width - srcSize) / 2
        val sy = (photo.height - srcSize) / 2
        c.drawBitmap(photo, android.graphics.Rect(sx, sy, sx + srcSize, sy + srcSize), photoRect, Paint(Paint.FILTER_BITMAP_FLAG))
        c.restore()
        c.restore()
    }

    /**
     * Runs on the IO dispatcher because execute() blocks. Any exception, a non-success status or
     * an undecodable body gives null, and generate then uses the plain gradient.
     */
    private suspend fun fetchMapboxBackground(points: List<WorkoutPoint>): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            // The route is thinned to at most 300 points, starting from a tolerance of 0.0001
            // degrees, so the encoded path keeps the URL bounded.
            val coords = simplify(points.map { it.lat to it.lng }, eps = 0.0001, maxCount = 300)
            // Encoded polyline text can contain characters that are reserved in URLs, so it is
            // percent-encoded.
            val enc = java.net.URLEncoder.encode(encodePolyline(coords), "UTF-8")
            val overlays = buildList {
                add("path-5+FF6600($enc)")
                val start = points.first(); val end = points.last()
                // Pins take longitude first, and Locale.US keeps the decimal separator a dot on
                // any device locale; green marks the start and red the end.
                add("pin-s+00cc44(%.5f,%.5f)".format(Locale.US, start.lng, start.lat))
                add("pin-s+ff3333(%.5f,%.5f)".format(Locale.US, end.lng, end.lat))
            }
            val url = "https://api.mapbox.com/styles/v1/mapbox/streets-v12/static/" +
                overlays.joinToString(",") + "/auto/540x960@2x?padding=40,40,40,40&access_token=$MAPBOX_TOKEN"
            http.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                if (!resp.isSuccessful) return@runCatching null
                BitmapFactory.decodeStream(resp.body!!.byteStream())
            }
        }.getOrNull()
    }

    // Ramer-Douglas-Peucker with a growing epsilon, then uniform-downsample to maxCount.
    private fun simplify(pts: List<Pair<Double, Double>>, eps: Double, maxCount: Int): List<Pair<Double, Double>> {
        // The tolerance grows by 1.7 each round until the result fits or the tolerance passes
        // 0.05; from 0.0001 that is at most 12 extra passes, ending near 0.058.
        var curEps = eps
        var out = rdp(pts, curEps)
        while (out.size > maxCount && curEps < 0.05) {
            curEps *= 1.7
            out = rdp(pts, curEps)
        }
        if (out.size > maxCount) {
            // Uniform index picks keep both ends: i=0 maps to 0 and i=maxCount-1 to the last
            // index. With 599 points and maxCount 300, i=1 maps to round(598/299)=2.
            out = List(maxCount) { i -> out[Math.round(i.toDouble() / (maxCount - 1) * (out.size - 1)).toInt()] }
        }
        return out
    }

    /**
     * Finds the interior point farthest from the chord between the first and last points. If that
     * distance exceeds eps, it splits there and recurses on both halves, dropping the left half's
     * last point because it repeats the split point; otherwise it keeps just the endpoints.
     * Distances are in raw degrees, with no scaling of longitude.
     */
    private fun rdp(pts: List<Pair<Double, Double>>, eps: Double): List<Pair<Double, Double>> {
        if (pts.size <= 2) return pts
        var maxDist = 0.0; var idx = 0
        for (i in 1 until pts.size - 1) {
            val d = perpDist(pts[i], pts.first(), pts.last())
            if (d > maxDist) { maxDist = d; idx = i }
        }
        return if (maxDist > eps) rdp(pts.subList(0, idx + 1), eps).dropLast(1) + rdp(pts.subList(idx, pts.size), eps)
        else listOf(pts.first(), pts.last())
    }

    /**
     * Projects p onto the infinite line through a and b with parameter t, unclamped, so points
     * past the ends measure to the line's extension. When a equals b, it falls back to the plain
     * distance to a.
     */
    private fun perpDist(p: Pair<Double, Double>, a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val dx = b.first - a.first; val dy = b.second - a.second
        if (dx == 0.0 && dy == 0.0) return Math.hypot(p.first - a.first, p.second - a.second)
        val t = ((p.first - a.first) * dx + (p.second - a.second) * dy) / (dx * dx + dy * dy)
        return Math.hypot(p.first - (a.first + t * dx), p.second - (a.second + t * dy))
    }

    /**
     * Uses the encoded polyline format at 5 decimals: each point is written as the lat and lng
     * difference from the previous one, starting from 0,0. For example, (38.5, -120.2) becomes
     * 3850000 and -12020000.
     */
    private fun encodePolyline(pts: List<Pair<Double, Double>>): String {
        val sb = StringBuilder(); var prevLat = 0; var prevLng = 0
        for ((lat, lng) in pts) {
            val lat5 = Math.round(lat * 1e5).toInt()
            val lng5 = Math.round(lng * 1e5).toInt()
            encodeVal(lat5 - prevLat, sb); encodeVal(lng5 - prevLng, sb)
            prevLat = lat5; prevLng = lng5
        }
        return sb.toString()
    }
    private fun encodeVal(v: Int, sb: StringBuilder) {
        // Shifts left one bit and inverts negatives, so the sign lands in the lowest bit:
        // -12020000 becomes 24039999.
        var r = if (v < 0) (v shl 1).inv() else v shl 1
        // Emits 5-bit chunks, lowest first, setting 0x20 on all but the last as a continuation
        // flag, and adds 63 to each so it is printable ASCII.
        while (r >= 0x20) { sb.append(((0x20 or (r and 0x1f)) + 63).toChar()); r = r shr 5 }
        sb.append((r + 63).toChar())
    }

    private fun drawTexts(c: Canvas, session: WorkoutSession) {
        // Any type string other than the two matched falls back to running.
        val (emoji, label) = when (session.type) {
            "on_bicycle" -> "🚴" to "Cycling"
            "walking" -> "🚶" to "Walking"
            else -> "🏃" to "Running"
        }

        // Header icon + label
        val headerEmo = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 80f }
        c.drawText(emoji, 80f, 170f, headerEmo)
        val headerLabel = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE; textSize = 64f
            typeface = thaiBold ?: android.graphics.Typeface.DEFAULT_BOLD
            setShadowLayer(8f, 0f, 2f, 0xAA000000.toInt())
        }
        c.drawText(label, 190f, 165f, headerLabel)

        // Subtitle: timestamp range
        val endMs = session.endMs ?: (session.startMs + session.durationSec * 1000)
        // Locale.US gives English month names; the end shows only a time, so a session that
        // crosses midnight shows no date change.
        val sub = "${SimpleDateFormat("d MMMM yyyy HH:mm", Locale.US).format(Date(session.startMs))} - ${SimpleDateFormat("HH:mm", Locale.US).format(Date(endMs))}"
        val subPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFBDBDBD.toInt(); textSize = 38f
            typeface = thaiRegular ?: android.graphics.Typeface.DEFAULT
            setShadowLayer(6f, 0f, 2f, 0xAA000000.toInt())
        }
        c.drawText(sub, 190f, 230f, subPaint)

        // Big distance number
        val km = session.distanceMeters / 1000.0
        val bigNum = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFD600.toInt(); textSize = 180f
            typeface = monoBold ?: android.graphics.Typeface.DEFAULT_BOLD
            setShadowLayer(10f, 0f, 3f, 0xCC000000.toInt())
        }
        c.drawText("%.2f".format(km), 80f, 1560f, bigNum)
        // "km" is placed 24 px after the measured width of the same formatted string, so it
        // follows the number whatever its digit count.
        val bigNumWidth = bigNum.measureText("%.2f".format(km))
        val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFBDBDBD.toInt(); textSize = 72f
            typeface = thaiRegular ?: android.graphics.Typeface.DEFAULT
            setShadowLayer(8f, 0f, 2f, 0xCC000000.toInt())
        }
        c.drawText("km", 80f + bigNumWidth + 24f, 1560f, unitPaint)

        // Bottom stats row
        fun drawStat(xStart: Float, value: String, name: String, color: Int) {
            val vp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color; textSize = 54f
                typeface = monoBold ?: android.graphics.Typeface.DEFAULT_BOLD
                setShadowLayer(8f, 0f, 2f, 0xCC000000.toInt())
            }
            c.drawText(value, xStart, 1690f, vp)
            val lp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = 0xFFBDBDBD.toInt(); textSize = 33f
                typeface = thaiRegular ?: android.graphics.Typeface.DEFAULT
                setShadowLayer(6f, 0f, 2f, 0xCC000000.toInt())
            }
            c.drawText(name, xStart, 1740f, lp)
        }
        drawStat(80f, formatDuration(session.durationSec), "Time", 0xFFFFFFFF.toInt())
        drawStat(350f, formatPace(session.durationSec, km), "Pace /km", 0xFFFFFFFF.toInt())
        drawStat(620f, "%.1f".format(session.maxSpeedKmh), "Max km/h", 0xFFFFFFFF.toInt())
        drawStat(870f, "+%.0fm".format(session.elevationGainM), "Elev", 0xFFFFFFFF.toInt())

        // Footer
        val footer = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF999999.toInt(); textSize = 34f
            textAlign = Paint.Align.CENTER
            typeface = thaiRegular ?: android.graphics.Typeface.DEFAULT
            setShadowLayer(6f, 0f, 2f, 0xCC000000.toInt())
        }
        // x=540 is the card's horizontal middle, matching the centered alignment.
        c.drawText("1ife tracking · tracker.example", 540f, 1850f, footer)
    }

    /**
     * Fits the route into the box while keeping its shape: longitude spans are scaled by the
     * cosine of the middle latitude, one scale comes from the tighter axis, and the result is
     * centered. Y is flipped because canvas y grows downward. For an 800x880 box with lngRange
     * 0.02 and latRange 0.01, the scales are 40000 and 88000, 40000 wins, the drawing is 800x400,
     * and offY is 360+240=600.
     */
    private fun drawRouteArt(c: Canvas, points: List<WorkoutPoint>, color: Int, x0: Float, y0: Float, x1: Float, y1: Float) {
        val minLat = points.minOf { it.lat }; val maxLat = points.maxOf { it.lat }
        val minLng = points.minOf { it.lng }; val maxLng = points.maxOf { it.lng }
        val midLat = Math.toRadians((minLat + maxLat) / 2)
        // The 1e-6 floor keeps the scale finite when every point shares a latitude or a longitude.
        val lngRange = ((maxLng - minLng) * cos(midLat)).coerceAtLeast(1e-6)
        val latRange = (maxLat - minLat).coerceAtLeast(1e-6)
        val mapW = x1 - x0; val mapH = y1 - y0
        val scale = minOf(mapW / lngRange, mapH / latRange).toFloat()
        val drawW = (lngRange * scale).toFloat(); val drawH = (latRange * scale).toFloat()
        val offX = x0 + (mapW - drawW) / 2f; val offY = y0 + (mapH - drawH) / 2f
        fun p(pt: WorkoutPoint) = PointF(
            offX + (((pt.lng - minLng) * cos(midLat) * scale).toFloat()),
            offY + drawH - ((pt.lat - minLat) * scale).toFloat(),
        )
        fun dot(at: PointF, fill: Int) {
            c.drawCircle(at.x, at.y, 20f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.WHITE })
            c.drawCircle(at.x, at.y, 14f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = fill })
        }
        val routePath = Path()
        points.forEachIndexed { i, pt -> val o = p(pt); if (i == 0) routePath.moveTo(o.x, o.y) else routePath.lineTo(o.x, o.y) }
        // A wide, faint, blurred stroke goes down first as a glow, then the sharp 10 px stroke is
        // drawn over it.
        c.drawPath(routePath, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE; strokeWidth = 22f
            strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
            this.color = color; alpha = 90
            maskFilter = android.graphics.BlurMaskFilter(35f, android.graphics.BlurMaskFilter.Blur.NORMAL)
        })
        c.drawPath(routePath, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE; strokeWidth = 10f
            strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
            this.color = color
        })
        // The dots are drawn after the path so they cover the line's round caps at both ends.
        dot(p(points.first()), 0xFF43A047.toInt())
        dot(p(points.last()), 0xFFEF5350.toInt())
    }

    fun formatDuration(sec: Long): String {
        // 3725 s gives h 1, m 2, s 5, so "1:02:05"; 605 s gives "10:05".
        val h = sec / 3600; val m = (sec % 3600) / 60; val s = sec % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
    }

    fun formatPace(durationSec: Long, km: Double): String {
        // Under 10 m it returns a placeholder rather than divide by a near-zero distance.
        if (km < 0.01) return "–:––"
        // 1800 s over 5 km gives 360 s per km, so "6:00".
        val secPerKm = (durationSec / km).toLong()
        return "%d:%02d".format(secPerKm / 60, secPerKm % 60)
    }

    fun share(ctx: android.content.Context, bmp: Bitmap) {
        // The file name is fixed, so each share writes over the previous image.
        val file = File(ctx.cacheDir, "story.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // FileProvider requires this authority to match a provider the app declares, with cacheDir
        // among its configured paths.
        val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        ctx.startActivity(Intent.createChooser(intent, "Share Story"))
    }

    /** Save to public Pictures/1ife */
    fun saveToGallery(ctx: android.content.Context, bmp: Bitmap): Boolean {
        // RELATIVE_PATH needs API 29, so older versions return false without saving.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        // Returns true once the insert gives a URI and nothing throws; any exception becomes false
        // through getOrDefault.
        return runCatching {
            val cv = ContentValues().apply {
                // The millisecond timestamp gives each save its own display name.
                put(MediaStore.Images.Media.DISPLAY_NAME, "1ife-${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/1ife")
            }
            // A null insert result returns false from the whole function.
            val uri = ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv) ?: return false
            ctx.contentResolver.openOutputStream(uri)?.use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            true
        }.getOrDefault(false)
    }
}
