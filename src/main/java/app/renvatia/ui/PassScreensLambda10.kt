/*
 * Supplies a lazy list item block that shows a single empty-state line with the common nothing-yet
 * message from string resources.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal object PassScreensLambda10 {
  @Composable
  public operator fun LazyItemScope.invoke() {
    EmptyLine(stringResource(R.string.common_nothingYet))
  }
}
