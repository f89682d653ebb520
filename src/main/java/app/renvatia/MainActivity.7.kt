package app.renvatia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Terrain
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.ui.C
import app.renvatia.ui.Fonts
import app.renvatia.ui.LocationInfoUi
import app.renvatia.ui.Txt

class MainActivity : ComponentActivity() {
    // ╔════════════════════════════════════════════════════════════════════════
    // ║ LocationInfo — location section contents:
    // ║   • GPS coords + "Share" button
    // ║   • Place name
    // ║   • Elevation stat tile (GPS altitude fallback, marked with *)
    // ║   • Ambient temp tile (°C)
    // ║   • Relative humidity tile (%)
    // ╚════════════════════════════════════════════════════════════════════════
    @Composable
    private fun LocationInfoSection(ui: app.renvatia.ui.LocationInfoUi) {
        Column {
            // GPS row: location icon + mono coords + share button
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.MyLocation, null, modifier = Modifier.size(13.dp), tint = cyan)
                Spacer(Modifier.width(6.dp))
                // (0.0, 0.0) means no fix yet, so a real fix at exactly that point also shows the
                // waiting text. Five decimals, e.g. 51.50072, 51.500721 becomes "51.50072".
                val coordStr = if (ui.lat == 0.0 && ui.lng == 0.0) "Waiting for GPS…"
                               else "%.5f, %.5f".format(ui.lat, ui.lng)
                // weight(1f) takes the leftover width, pushing the share button to the row's end.
                Text(coordStr,
                     color = onSurface, fontFamily = Fonts.mono, style = Txt.sm,
                     modifier = Modifier.weight(1f))
                // Must stay the inverse of the test above, so sharing is offered only once
                // coordinates are shown.
                if (ui.lat != 0.0 || ui.lng != 0.0) {
                    IconButton(
                        onClick = { shareLocation(ui.lat, ui.lng, ui.placeName) },
                        modifier = Modifier.size(26.dp),
                    ) {
                        Icon(Icons.Default.IosShare, "Share location",
                             tint = cyan, modifier = Modifier.size(13.dp))
                    }
                }
            }
            Spacer(Modifier.height(7.dp))
            // Place name row
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Place, null, modifier = Modifier.size(13.dp),
                     tint = yellow)
                Spacer(Modifier.width(6.dp))
                // A null place name shows the placeholder. Long names are cut to one line with an
                // ellipsis.
                Text(
                    ui.placeName ?: "Locating place…",
                    color = C.ink, style = Txt.sm,
                    modifier = Modifier.weight(1f),
                    maxLines = 1, overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.height(10.dp))
            // Stat tiles: elevation, temperature, humidity
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top) {
                // The elevation value is preferred, and GPS altitude is the fallback, marked with
                // "*". For example, a null elevation and an altitude of 123.6 gives "124 m*". If
                // both are null, the tile shows "—".
                MiniStat(
                    Modifier.weight(1f),
                    Icons.Default.Terrain,
                    ui.elevationApiM?.let { "%.0f m".format(it) }
                         ?: ui.altitudeGpsM?.let { "%.0f m*".format(it) } ?: "—",
                    "ELEVATION"
                )
                // One decimal, e.g. 21.36 shows "21.4°C".
                MiniStat(
                    Modifier.weight(1f),
                    Icons.Default.Thermostat,
                    ui.temperatureC?.let { "%.1f°C".format(it) } ?: "—",
                    "TEMP"
                )
                // Humidity is printed as is, with no rounding, so its format follows the value's
                // own toString.
                MiniStat(
                    Modifier.weight(1f),
                    Icons.Default.WaterDrop,
                    ui.humidityPct?.let { "$it%" } ?: "—",
                    "HUMIDITY"
                )
            }
        }
    }

}
