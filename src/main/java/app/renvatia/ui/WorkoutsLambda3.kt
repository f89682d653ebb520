/*
 * Holds eleven captured values and, when invoked with a Composer and an Int, passes them in
 * declaration order ahead of those two to workoutsContent3, returning its result.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.data.Repository

class WorkoutsLambda3(
    val `$title`: String,
    val `$durationMs`: Long,
    val `$distance`: Double,
    val `$count`: Int,
    val `$scale`: Float,
    val `$repository`: Repository,
    val `$isSelected`: Boolean,
    val `$onEdit`: () -> kotlin.Any?,
    val `$onDelete`: () -> kotlin.Any?,
    val `$onShare`: () -> kotlin.Any?,
    val `$index`: Int
) : Function2<Composer, Int, kotlin.Any> {
  /**
   * $count and $index are both Int, and $onEdit, $onDelete, $onShare share one type, so a swapped
   * pair here would still compile.
   */
  override fun invoke(p1: Composer, p2: Int): kotlin.Any = workoutsContent3(
    `$title`, `$durationMs`, `$distance`, `$count`, `$scale`, `$repository`, `$isSelected`, `$onEdit`,
    `$onDelete`, `$onShare`, `$index`, p1, p2
  )
}
