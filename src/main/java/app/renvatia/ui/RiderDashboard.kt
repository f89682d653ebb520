/*
 * The ride mode dashboard (N08) that RideModeScreen shows: live speed from the GPS, the place,
 * weather and elevation of the ride header, the phone's battery, and the latest log lines.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.LogLine
import app.renvatia.core.design.R
import kotlin.math.roundToInt

/**
 * Reads live GPS, battery and location info through remember helpers and redraws as they change.
 * Tapping Done hands control back through onExit.
 */
@Composable
internal fun RiderDashboard(logLines: List<LogLine>, onExit: () -> Unit) {
    val gps = rememberLiveGps()
    val battery = rememberBatteryInfo()
    val info = rememberLocationInfo(isRunning = true)
    Column(
        Modifier.fillMaxSize().background(C.bg).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.gps_uxRideMode), style = Txt.h2, color = C.textBright)
        // Shown only with a fix, rounded to whole km/h: 23.6 shows "24 km/h". Without a fix it
        // shows a dash.
        Text(if (gps.hasFix) "${gps.speedKmh.roundToInt()} km/h" else "—", style = Txt.display, color = C.green)
        Text(info.placeName ?: "—", style = Txt.sm, color = C.textMid)
        // Joins whichever of temperature, humidity, elevation and battery are known. API elevation
        // wins over GPS altitude, and a negative battery percentage counts as unknown. If none are
        // known, a dash is shown.
        Text(
            listOfNotNull(
                info.temperatureC?.let { "${it.roundToInt()}°C" },
                info.humidityPct?.let { "$it%" },
                (info.elevationApiM ?: info.altitudeGpsM)?.let { "${it.roundToInt()} m" },
                battery.pct.takeIf { it >= 0 }?.let { "🔋 $it%" },
            ).joinToString("  ·  ").ifEmpty { "—" },
            style = Txt.mono, color = C.textMid,
        )
        // The last six lines, oldest first, each coloured by its tag. Fewer lines show as they
        // are.
        for (line in logLines.takeLast(6)) Text("${line.time} ${line.tag} ${line.msg}", style = Txt.xs, color = tagColor(line.tag))
        TextButton(onClick = onExit) { Text(stringResource(R.string.done), color = C.accent) }
    }
}
