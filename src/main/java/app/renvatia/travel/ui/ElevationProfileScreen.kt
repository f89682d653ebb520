/*
 * Renders a route's elevation profile: a top bar with a back action, a row of summary figures and
 * a line chart drawn on a Canvas. ElevationProfileScreen first checks that the input is usable. It
 * then calls calculateStats once and feeds the results to the StatItem cells. The same elevations
 * and the kilometre distance go to ElevationChart, which scales the samples between their own
 * minimum and maximum. It spreads the samples evenly across the width, so they are drawn as if
 * equally spaced along the route.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import kotlin.math.abs

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElevationProfileScreen(distanceMeters: Double, elevations: List<Double>, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Elevation Profile") },
                navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface.copy(0.92f)),
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            // A line needs at least two samples and a positive distance; otherwise a placeholder
            // is shown and the Scaffold content lambda returns, so no stats or chart are built.
            if (distanceMeters <= 0.0 || elevations.size < 2) {
                // Empty state
                Box(Modifier.fillMaxSize(), Alignment.Center) {
                    Text(
                        text = "No route data",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                return@Scaffold
            }

            // Stats row
            val stats = calculateStats(elevations, distanceMeters)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // String.format uses the default locale, so the decimal separator can be a comma;
                // for example, 12345 m shows as "12.3 km".
                StatItem("Distance", String.format("%.1f km", stats.distanceKm))
                StatItem("Max", String.format("%.0f m", stats.maxElevation))
                StatItem("Gain", String.format("+%.0f m", stats.totalAscent))
                // Descent is accumulated as a positive magnitude, so the minus sign is added here;
                // for example, 240.4 shows as "-240 m".
                StatItem("Loss", String.format("-%.0f m", stats.totalDescent))
            }
            
            Spacer(Modifier.height(16.dp))
            HorizontalDivider()
            Spacer(Modifier.height(16.dp))

            // Chart
            ElevationChart(
                elevations = elevations,
                distanceKm = stats.distanceKm,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                    .padding(12.dp)
            )
        }
    }
}

@Composable
private fun StatItem(title: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun ElevationChart(
    elevations: List<Double>,
    distanceKm: Double,
    modifier: Modifier = Modifier,
) {
    // The measurer is remembered across recompositions, and the colours are read here because
    // MaterialTheme cannot be read inside the Canvas draw lambda.
    val measurer = rememberTextMeasurer()
    val primary = MaterialTheme.colorScheme.primary
    val onSurface = MaterialTheme.colorScheme.onSurfaceVariant

    Canvas(modifier = modifier) {
        // The fallbacks apply only to an empty list, which the screen already excludes.
        val minElev = elevations.minOrNull() ?: 0.0
        val maxElev = elevations.maxOrNull() ?: 100.0
        // The floor of 10 keeps a flat route from dividing by zero and stops small wiggles from
        // filling the full height; for example, min 100 and max 103 give a range of 10, so the
        // highest point sits at 30% of the height and the top label reads 110.
        val range = (maxElev - minElev).coerceAtLeast(10.0)
        
        // These paddings are raw pixels, not dp; the start and bottom margins leave room for the Y
        // and X labels.
        val paddingStart = 48f
        val paddingEnd = 16f
        val paddingTop = 16f
        val paddingBottom = 32f
        
        val chartWidth = size.width - paddingStart - paddingEnd
        val chartHeight = size.height - paddingBottom - paddingTop

        // Draw grid lines (Y axis)
        val ySteps = 5
        for (i in 0..ySteps) {
            // Row 0 is the top line, labelled minElev plus range. Row 5 is the bottom line,
            // labelled minElev.
            val y = paddingTop + i * chartHeight / ySteps
            drawLine(
                color = Color.LightGray.copy(alpha = 0.2f),
                start = Offset(paddingStart, y),
                end = Offset(paddingStart + chartWidth, y),
                strokeWidth = 1f
            )
            // Labels
            val elevLabel = String.format("%.0f", minElev + range - i * range / ySteps)
            val textResult = measurer.measure(elevLabel)
            // Each label is right-aligned 4px left of the plot edge and vertically centred on its
            // grid line.
            drawText(
                textLayoutResult = textResult,
                color = onSurface,
                topLeft = Offset(paddingStart - textResult.size.width - 4f, y - textResult.size.height / 2)
            )
        }

        // Draw X axis labels
        val xSteps = 4
        for (i in 0..xSteps) {
            // The five ticks split the distance into quarters, so 10 km gives labels 0.0, 2.5,
            // 5.0, 7.5 and 10.0, each centred on its x and placed 4px below the plot.
            val x = i * chartWidth / xSteps + paddingStart
            val distLabel = String.format("%.1f", i * distanceKm / xSteps)
            val textResult = measurer.measure(distLabel)
            drawText(
                textLayoutResult = textResult,
                color = onSurface,
                topLeft = Offset(x - textResult.size.width / 2, paddingTop + chartHeight + 4f)
            )
        }

        // Draw Line
        if (elevations.size >= 2) {
            val path = Path()
            // Spacing comes from the sample index, not from measured distance; for example, 5
            // samples on a 400px plot are 100px apart.
            val xStep = chartWidth / (elevations.size - 1)
            
            elevations.forEachIndexed { index, elev ->
                val x = paddingStart + xStep * index
                // The minimum maps to 0 and minElev plus range maps to 1; for example, min 200,
                // range 50 and elev 225 give 0.5. The next line flips this because canvas y grows
                // downward.
                val yPct = (elev - minElev) / range
                val y = paddingTop + (1 - yPct).toFloat() * chartHeight
                
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }

            // Fill area
            val fillPath = Path().apply {
                // The fill copies the line and then closes it down to the bottom-right and
                // bottom-left corners, enclosing the area under the curve.
                addPath(path)
                lineTo(paddingStart + chartWidth, paddingTop + chartHeight)
                lineTo(paddingStart, paddingTop + chartHeight)
                close()
            }
            // The fill is drawn before the stroke so the line stays on top.
            drawPath(
                path = fillPath,
                color = primary.copy(alpha = 0.15f)
            )

            drawPath(
                path = path,
                color = primary,
                style = Stroke(width = 2f, cap = StrokeCap.Round)
            )
        }
    }
}

private fun calculateStats(elevations: List<Double>, distanceMeters: Double): ElevationStats {
    // The maximum is seeded with the first sample because the loop starts at index 1; an empty
    // list yields 0.
    var maxElev = elevations.firstOrNull() ?: 0.0
    var ascent = 0.0
    var descent = 0.0
    
    for (i in 1 until elevations.size) {
        val diff = elevations[i] - elevations[i - 1]
        // Every step is counted raw with no smoothing, and a zero difference adds nothing; for
        // example, 100, 110, 105 give ascent 10, descent 5 and max 110.
        if (diff > 0) ascent += diff
        else descent += abs(diff)
        
        if (elevations[i] > maxElev) maxElev = elevations[i]
    }

    // The distance is converted from metres to kilometres by dividing by 1000.
    return ElevationStats(
        distanceKm = distanceMeters / 1000.0,
        maxElevation = maxElev,
        totalAscent = ascent,
        totalDescent = descent
    )
}
