/*
 * The GPS map's weather layer (N10): the rain radar's frames (RainRadar; the map stand-in cannot
 * draw their tiles, so the latest frame's time and the frame count are shown) and the wind ring:
 * the 850 hPa wind at the centre and four points around it (RadarWind), each drawn as an arrow
 * toward where the wind blows on a ring.
 */
package app.renvatia.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.map.RadarWind
import app.renvatia.map.RainRadar
import java.time.Instant
import java.time.ZoneId
import kotlin.math.cos
import kotlin.math.sin

@Composable
internal fun RadarWindRing(lat: Double, lng: Double) {
    val radar = remember { mutableStateOf<RainRadar.Manifest?>(null) }
    val wind = remember { mutableStateOf<List<RadarWind.Sample>>(emptyList()) }
    LaunchedEffect(lat, lng) {
        radar.value = RainRadar.manifest()
        val circle = RadarWind.Circle(RadarWind.Location(lat, lng), 10.0)
        wind.value = RadarWind.fetch(RadarWind.locations(circle), System.currentTimeMillis() / 1000).orEmpty()
    }
    val frames = radar.value?.frames.orEmpty()
    Row(verticalAlignment = Alignment.CenterVertically) {
        val latest = frames.lastOrNull()?.let { Instant.ofEpochSecond(it.time).atZone(ZoneId.systemDefault()).toLocalTime().toString().take(5) }
        Text("${stringResource(R.string.gps_radar)} ${frames.size} · ${latest ?: "–"}", style = Txt.xs, color = C.muted)
        val samples = wind.value
        if (samples.isEmpty()) return@Row
        val ringColor = C.muted
        val arrowColor = C.blue
        Canvas(Modifier.size(48.dp)) {
            val r = size.minDimension / 2
            val centre = Offset(size.width / 2, size.height / 2)
            drawCircle(ringColor, r - 2f, centre, style = Stroke(2f))
            val top = samples.maxOf { it.speedKmh }.coerceAtLeast(1.0)
            samples.filter { !it.calm }.forEach { s ->
                val a = Math.toRadians(s.toDegrees)
                val len = (r - 4f) * (s.speedKmh / top).toFloat()
                drawLine(arrowColor, centre, centre + Offset((sin(a) * len).toFloat(), (-cos(a) * len).toFloat()), strokeWidth = 3f)
            }
        }
        val here = samples.first()
        Text("${stringResource(R.string.gps_wind)} %.0f km/h %.0f°".format(here.speedKmh, here.fromDegrees), style = Txt.xs, color = C.ink)
    }
}
