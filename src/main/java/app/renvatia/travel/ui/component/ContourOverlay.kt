/*
 * Draws elevation contour lines across a map area on a Canvas. ContourOverlay draws nothing when
 * hidden, when the bounds are null or below zoom 11; otherwise it hands its draw scope to
 * drawContours. That function samples elevations on a square grid over the bounds. For each
 * contour interval it visits every cell and asks marchingSquares for the segments where each
 * multiple of the interval crosses that cell. marchingSquares classifies the four corners against
 * the level and uses interpolate to place segment ends on the cell edges as 0 to 1 fractions.
 */
package app.renvatia.travel.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.renvatia.travel.data.SrtmElevationProvider
import kotlin.math.abs
import kotlin.math.floor

/**
 * Draw contour lines from SRTM elevation data.
 * Uses marching squares algorithm to find contour paths,
 * then draws them on a Canvas.
 */
@Composable
fun ContourOverlay(
    elevations: DoubleArray?,       // bounding box [minLat, minLon, maxLat, maxLon]
    zoom: Double,
    elevationProvider: SrtmElevationProvider,
    visible: Boolean,
    modifier: Modifier = Modifier,
    contourLevels: List<Int> = listOf(100, 200, 500),
) {
    // This early return leaves the composable empty, so no elevation lookups happen while the
    // overlay cannot be seen.
    if (!visible || elevations == null || zoom < 11.0) return

    Canvas(modifier = modifier) {
        drawContours(
            this,
            elevations,
            zoom,
            elevationProvider,
            contourLevels,
        )
    }
}

private fun drawContours(
    scope: DrawScope,
    elevations: DoubleArray,
    zoom: Double,
    elevationProvider: SrtmElevationProvider,
    levels: List<Int>,
) {
    // Build a local elevation grid from the visible bbox
    val minLat = elevations[0]
    val minLon = elevations[1]
    val maxLat = elevations[2]
    val maxLon = elevations[3]

    // Grid resolution based on zoom
    val gridSize = when {
        // Closer zoom samples more points: 20 cells per side below zoom 13, 30 from 13 and 40 from
        // 15, so zoom 14 gives a 31 by 31 grid, or 961 elevation lookups per draw.
        zoom >= 15.0 -> 40
        zoom >= 13.0 -> 30
        else -> 20
    }

    val latStep = (maxLat - minLat) / gridSize
    val lonStep = (maxLon - minLon) / gridSize

    // Build elevation grid
    val grid = Array(gridSize + 1) { iy ->
        DoubleArray(gridSize + 1) { ix ->
            val lat = maxLat - iy * latStep
            // Row 0 is maxLat and rows step south, while columns step east from minLon, so grid
            // rows run top to bottom like screen y.
            val lon = minLon + ix * lonStep
            elevationProvider.getElevation(lat, lon)
        }
    }

    val canvasWidth = scope.size.width
    val canvasHeight = scope.size.height

    for (level in levels) {
        val alpha = when {
            // Opacity depends only on zoom, so every interval in one draw shares it.
            zoom >= 15.0 -> 0.35f
            zoom >= 13.0 -> 0.25f
            else -> 0.15f
        }
        val color = Color(0xFFE0E0E0).copy(alpha = alpha)
        val strokeWidth = when {
            // Intervals of 500 and 200 get thicker strokes from zoom 14; any other interval stays
            // at 0.6.
            level == 500 -> if (zoom >= 14.0) 2.0f else 1.0f
            level == 200 -> if (zoom >= 14.0) 1.5f else 0.8f
            else -> 0.6f
        }

        // Marching squares for each contour level
        for (iy in 0 until gridSize) {
            for (ix in 0 until gridSize) {
                val nw = grid[iy][ix]
                val ne = grid[iy][ix + 1]
                val se = grid[iy + 1][ix + 1]
                val sw = grid[iy + 1][ix]

                val minElev = listOf(nw, ne, se, sw).min()
                val maxElev = listOf(nw, ne, se, sw).max()

                // Walk every multiple of the level between the cell's min and max
                var e = floor(minElev / level.toDouble()) * level
                // Example: level 100 with corners from 180 to 420 tries e = 100, 200, 300 and 400;
                // a multiple with every corner on one side returns no segments.
                while (e <= floor(maxElev / level.toDouble()) * level) {
                    // Marching squares with 16 cases
                    val segments = marchingSquares(nw, ne, se, sw, e)
                    for ((p1, p2) in segments) {
                        val x1 = ((ix + p1.first) / gridSize * canvasWidth).toFloat()
                        val y1 = ((iy + p1.second) / gridSize * canvasHeight).toFloat()
                        val x2 = ((ix + p2.first) / gridSize * canvasWidth).toFloat()
                        val y2 = ((iy + p2.second) / gridSize * canvasHeight).toFloat()
                        scope.drawLine(
                            color = color,
                            start = Offset(x1, y1),
                            end = Offset(x2, y2),
                            strokeWidth = strokeWidth,
                        )
                    }
                    e += level
                }
            }
        }
    }
}

private fun marchingSquares(
    nw: Double, ne: Double, se: Double, sw: Double,
    level: Double,
): List<Pair<Pair<Double, Double>, Pair<Double, Double>>> {
    // Each corner at or above the level sets one bit. Example at level 200: nw 210, ne 190, se 180
    // and sw 220 give 8 + 1 = 9, which is a line from the top edge to the bottom edge.
    val index = ((if (nw >= level) 8 else 0) or
                 (if (ne >= level) 4 else 0) or
                 (if (se >= level) 2 else 0) or
                 (if (sw >= level) 1 else 0))

    // Cell edges: top, right, bottom, left
    val top = Pair(interpolate(level, nw, ne), 0.0)
    // Points are fractions of the cell, with x measured from the west side and y from the north
    // side, so top and bottom vary in x while left and right vary in y.
    val right = Pair(1.0, interpolate(level, ne, se))
    val bottom = Pair(interpolate(level, sw, se), 1.0)
    val left = Pair(0.0, interpolate(level, nw, sw))

    return when (index) {
        0, 15 -> emptyList()
        1, 14 -> listOf(left to bottom)
        2, 13 -> listOf(right to bottom)
        3, 12 -> listOf(left to right)
        4, 11 -> listOf(top to right)
        // Cases 5 and 10 are saddles and each draws two segments: case 5 cuts off the nw and se
        // corners, and case 10 cuts off the ne and sw corners.
        5 -> listOf(top to left, right to bottom)
        6, 9 -> listOf(top to bottom)
        7, 8 -> listOf(top to left)
        10 -> listOf(top to right, left to bottom)
        else -> emptyList()
    }
}

private fun interpolate(level: Double, a: Double, b: Double): Double {
    // Gives the fraction of the way from a to b where the level falls, so level 200 between 180
    // and 280 gives 0.2. When the two ends differ by less than 0.001, the midpoint is used instead
    // of dividing by almost zero.
    return if (abs(b - a) < 0.001) 0.5 else (level - a) / (b - a)
}
