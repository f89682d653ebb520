/*
 * Renders the mobile_retry string in C.blueText as RowScope content. lambda-4 supplies it to a
 * row-scoped slot, using the same colour as send.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicCollectionDialogKt4 {
  @Composable
  operator fun RowScope.invoke() {
    Text(text = stringResource(R.string.mobile_retry), color = C.blueText)
  }
}
