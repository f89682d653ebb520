/*
 * Captures nineteen values at construction; each invoke passes all of them in declaration order,
 * followed by the Composer and Int it was given, to workoutsContent25 and returns that result
 * unchanged.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.data.Repository

/**
 * Fields are vals, so each call forwards the same captured values; different values need a new
 * instance. Lists typed List<*> and handlers returning Any? carry no checked element or result
 * types.
 */
class WorkoutsLambda25(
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
   * Order must line up with workoutsContent25's parameters: three Int fields and four () -> Any?
   * handlers sit side by side, so swapping two of them would still compile.
   */
  override fun invoke(p1: Composer, p2: Int): kotlin.Any = workoutsContent25(
    `$enabled`, `$title`, `$durationMs`, `$distance`, `$count`, `$scale`, `$points`, `$repository`,
    `$isSelected`, `$onEdit`, `$onDelete`, `$onShare`, `$onOpen`, `$onSelect`, `$photoUris`,
    `$isLoading`, `$index`, `$total`, `$sortOrder`, p1, p2
  )
}
