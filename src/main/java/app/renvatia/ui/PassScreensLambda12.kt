/*
 * Supplies a lazy list item block that shows a single empty-state line, its text read from the
 * mobile_passEmptyMine string resource.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal object PassScreensLambda12 {
  @Composable
  public operator fun LazyItemScope.invoke() {
    EmptyLine(stringResource(R.string.mobile_passEmptyMine))
  }
}
