/*
 * Renders the shares_send string in C.blueText as RowScope content. lambda-1 supplies it to a
 * row-scoped slot, such as a button's content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicCollectionDialogKt1 {
  @Composable
  operator fun RowScope.invoke() {
    Text(text = stringResource(R.string.shares_send), color = C.blueText)
  }
}
