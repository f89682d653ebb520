package app.renvatia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.renvatia.ui.C

class MainActivity : ComponentActivity() {
    // Gradient background with soft glows and the route constellation behind the main screen.
    @Composable
    private fun BrandBackdrop() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(deepInk, bgTop, bgMid, bgBot))),
        ) {
            // A corner radius equal to the size makes the clip a circle. The offset pushes the
            // glow partly past the screen edge.
            Box(
                modifier =
                    Modifier
                        .size(310.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 92.dp, y = (-96).dp)
                        .clip(RoundedCornerShape(310.dp))
                        .background(
                            Brush.radialGradient(
                                colors = listOf(yellow.copy(alpha = 0.22f), Color.Transparent),
                            ),
                        ),
            )
            Box(
                modifier =
                    Modifier
                        .size(260.dp)
                        .align(Alignment.CenterStart)
                        .offset(x = (-120).dp, y = 40.dp)
                        .clip(RoundedCornerShape(260.dp))
                        .background(
                            Brush.radialGradient(
                                colors = listOf(cyan.copy(alpha = 0.13f), Color.Transparent),
                            ),
                        ),
            )
            Box(
                modifier =
                    Modifier
                        .size(240.dp)
                        .align(Alignment.BottomEnd)
                        .offset(x = 90.dp, y = 60.dp)
                        .clip(RoundedCornerShape(240.dp))
                        .background(
                            Brush.radialGradient(
                                colors = listOf(violet.copy(alpha = 0.12f), Color.Transparent),
                            ),
                        ),
            )
            // The padding comes after height(250dp), so the canvas is 250 − 46 = 204dp tall and
            // 36dp narrower than the screen.
            RouteConstellation(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                        .align(Alignment.TopCenter)
                        .padding(start = 18.dp, end = 18.dp, top = 46.dp),
            )
            // Box children stack in order, so this fade toward bgTop is painted over the glows and
            // the route near the bottom.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, bgTop.copy(alpha = 0.82f)),
                            ),
                        ),
            )
        }
    }

    @Composable
    private fun RouteConstellation(modifier: Modifier = Modifier) {
        Canvas(modifier) {
            val route = Path()
            // Every coordinate is a fraction of the canvas size, so the route scales with the
            // screen. With a 204dp-tall canvas, the start sits 0.72 × 204 ≈ 147dp below the canvas
            // top.
            route.moveTo(size.width * 0.04f, size.height * 0.72f)
            route.cubicTo(size.width * 0.22f, size.height * 0.16f, size.width * 0.42f, size.height * 0.9f, size.width * 0.6f, size.height * 0.42f)
            route.cubicTo(size.width * 0.74f, size.height * 0.08f, size.width * 0.88f, size.height * 0.58f, size.width * 0.98f, size.height * 0.24f)
            // The wide, faint cyan stroke is drawn first so that the thin yellow line drawn next
            // sits on top of it as a glow.
            drawPath(
                path = route,
                color = cyan.copy(alpha = 0.09f),
                style = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
            drawPath(
                path = route,
                color = yellow.copy(alpha = 0.18f),
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
            // The first, third and fourth points equal the path's start and the two cubic
            // endpoints, so they must change with the coordinates above. The second point is
            // placed on its own.
            listOf(
                Offset(size.width * 0.04f, size.height * 0.72f),
                Offset(size.width * 0.36f, size.height * 0.61f),
                Offset(size.width * 0.6f, size.height * 0.42f),
                Offset(size.width * 0.98f, size.height * 0.24f),
            ).forEachIndexed { index, point ->
                drawCircle(
                    color = cyan.copy(alpha = 0.16f),
                    radius = 11.dp.toPx(),
                    center = point,
                )
                // Only index 0, the route's start, gets the bright yellow dot. The other nodes use
                // dimmed ink.
                drawCircle(
                    color = if (index == 0) yellow.copy(alpha = 0.9f) else C.Ink.copy(alpha = 0.36f),
                    radius = 3.5f.dp.toPx(),
                    center = point,
                )
            }
        }
    }

}
