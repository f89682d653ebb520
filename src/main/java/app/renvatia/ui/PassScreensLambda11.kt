/*
 * Provides a composable block that draws nothing when it is invoked.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

internal object PassScreensLambda11 {
  @Composable
  public operator fun invoke() {
  }
}
