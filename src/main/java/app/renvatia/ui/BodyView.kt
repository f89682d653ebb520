/*
 * Plain holder for a position, a size and named lists of paths.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.Path

class BodyView(
  val x: Float,
  val y: Float,
  val w: Float,
  val h: Float,
  val parts: List<Pair<String, List<Path>>>,
)
