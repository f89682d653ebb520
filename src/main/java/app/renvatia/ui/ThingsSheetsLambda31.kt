/*
 * Wraps three row restart bodies in one Function2 that captures the row's title, subtitle, click
 * handler, enabled flag, content and both dirty masks. invoke hands them, with the composer and
 * its int, to the body that classId picks.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private class ThingsSheetsLambda31(
  private val title: String,
  private val subtitle: String,
  private val onClick: () -> Unit,
  private val enabled: Boolean,
  private val content: @Composable RowScope.() -> Unit,
  private val `$dirty`: Int,
  private val `$dirty1`: Int,
  private val classId: Int,
) : Function2<Composer?, Int, Any> {
  // classId selects which of the merged lambda bodies runs
  override fun invoke(p1: Composer?, p2: Int): Any = when (classId) {
      // Each body gets the same nine arguments, so they differ only in what they draw.
      0 -> optionRowRestart(title, subtitle, onClick, enabled, content, `$dirty`, `$dirty1`, p1, p2)
      // classId 1 picks actionRowRestart, and any value past 1 falls to detailRowRestart.
      1 -> actionRowRestart(title, subtitle, onClick, enabled, content, `$dirty`, `$dirty1`, p1, p2)
      else -> detailRowRestart(title, subtitle, onClick, enabled, content, `$dirty`, `$dirty1`, p1, p2)
  }
}
