/*
 * Sorts pass items for display by when they were added.
 */
package app.renvatia.ui

import app.renvatia.net.PassApi

import java.time.Instant
import java.util.Comparator

import kotlinx.coroutines.CoroutineScope

/** Orders pass items newest first by their addedAt time; an unparsable time counts as 0. */
class PassCategorySort<T>(
  internal val scope: CoroutineScope
) : Comparator<T> {

  override fun compare(a: T, b: T): Int {
    val second = b as PassApi.Item
    val secondMillis = runCatching { Instant.parse(second.addedAt).toEpochMilli() }.getOrDefault(0L)
    val first = a as PassApi.Item
    val firstMillis = runCatching { Instant.parse(first.addedAt).toEpochMilli() }.getOrDefault(0L)
    // The operands are swapped to sort newest first. For a at 1000 ms and b at 2000 ms, this
    // returns compareValues(2000, 1000) = 1, so a goes after b.
    return compareValues(secondMillis, firstMillis)
  }
}
