/*
 * Renders the common_cancel string in C.muted as RowScope content. lambda-2 supplies it, so the
 * cancel label looks less prominent than send.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicCollectionDialogKt2 {
  @Composable
  operator fun RowScope.invoke() {
    Text(text = stringResource(R.string.common_cancel), color = C.muted)
  }
}
