/*
 * Plain holder for a position, a size and named lists of strings.
 */
package app.renvatia.ui

class BodyView(
  val x: Float,
  val y: Float,
  val w: Float,
  val h: Float,
  val parts: List<Pair<String, List<String>>>,
)
