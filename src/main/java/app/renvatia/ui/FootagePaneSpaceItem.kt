/*
 * Draws a footage space's header: the folder name cut to one ellipsized line, a fixed description,
 * then a count-and-size summary, with free space appended only when the space reports it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.FootageApi

internal class FootagePaneSpaceItem(private val space: FootageApi.Space)
    {
  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
      Text(text = space.folderName, color = C.ink, overflow = TextOverflow.Ellipsis, maxLines = 1,
          style = Txt.lg)
      Text(text = stringResource(R.string.footage_about), color = C.muted,
          style = Txt.xs)
      // Total of all files' bytes; an empty list gives 0.
      val used: Long = space.files.sumOf(FootageApi.File::bytes)
      // A null free makes let yield null and orEmpty drops the suffix; a negative free is clamped
      // to 0 before sizeWords.
      Text(text = "${stringResource(R.string.footage_count, space.files.size.toString(),
          used.sizeWords())}${space.free?.let {
          " \u00b7 ${stringResource(R.string.footage_space, it.coerceAtLeast(0L).sizeWords())}" }.orEmpty()}",
          color = C.muted, style = Txt.xs)
    }
  }
}
