/*
 * Renders a fixed-height close button that ends colour selection by resetting the shared state to
 * null.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.ui.kit.GameButton

/**
 * Close button that clears [coloursFor] when pressed.
 *
 * @param coloursFor state that is reset to null on close.
 */
internal class BillFormCloseButton(
  private val coloursFor: MutableState<String?>,
) {
  /**
   * Composable operator, so an instance is called like a composable function.
   */
  @Composable
  operator fun invoke() {
    // Setting the state to null is the whole close action; whichever composable reads this state
    // recomposes.
    GameButton(stringResource(R.string.common_close), height = 48.dp, onClick = { coloursFor.value = null })
  }
}
