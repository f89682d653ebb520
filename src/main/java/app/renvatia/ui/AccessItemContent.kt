/*
 * Shows the Access entry at the given index through AccessRow; index must be within items.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.renvatia.net.AdultApi

@Composable
fun LazyItemScope.AccessItemContent(
  items: List<AdultApi.Access>,
  index: Int,
) {
  val it = items[index]
  AccessRow(it)
}
