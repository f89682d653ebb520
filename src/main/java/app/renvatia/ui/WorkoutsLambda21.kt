/*
 * Captures nineteen values at construction; each invoke forwards all of them in declaration order,
 * followed by the Composer and Int it receives, to workoutsContent21 and returns that result.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.data.Repository

/**
 * Fields are read-only, so every call forwards the same captured values; a change needs a new
 * instance. List<*> and Any? handler results leave element and return types unchecked here.
 */
class WorkoutsLambda21(
    val `$enabled`: Boolean,
    val `$title`: String,
    val `$durationMs`: Long,
    val `$distance`: Double,
    val `$count`: Int,
    val `$scale`: Float,
    val `$points`: List<*>,
    val `$repository`: Repository,
    val `$isSelected`: Boolean,
    val `$onEdit`: () -> kotlin.Any?,
    val `$onDelete`: () -> kotlin.Any?,
    val `$onShare`: () -> kotlin.Any?,
    val `$onOpen`: () -> kotlin.Any?,
    val `$onSelect`: (kotlin.Any?) -> kotlin.Any?,
    val `$photoUris`: List<*>,
    val `$isLoading`: Boolean,
    val `$index`: Int,
    val `$total`: Int,
    val `$sortOrder`: Int
) : Function2<Composer, Int, kotlin.Any> {
  /**
   * Argument order must match workoutsContent21's parameters exactly; $index, $total and
   * $sortOrder are all Int and $onEdit, $onDelete, $onShare, $onOpen share one type, so a swap
   * would compile.
   */
  override fun invoke(p1: Composer, p2: Int): kotlin.Any = workoutsContent21(
    `$enabled`, `$title`, `$durationMs`, `$distance`, `$count`, `$scale`, `$points`, `$repository`,
    `$isSelected`, `$onEdit`, `$onDelete`, `$onShare`, `$onOpen`, `$onSelect`, `$photoUris`,
    `$isLoading`, `$index`, `$total`, `$sortOrder`, p1, p2
  )
}
