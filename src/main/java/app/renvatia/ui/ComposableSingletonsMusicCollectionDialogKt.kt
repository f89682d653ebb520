/*
 * Holds the music collection dialog's composable content as shared values, each calling its
 * numbered object's invoke. The RowScope fields take the blue send and retry labels and the muted
 * cancel label.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Composable lambdas shared by the music collection dialog.
object ComposableSingletonsMusicCollectionDialogKt {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = { with(ComposableSingletonsMusicCollectionDialogKt1) { invoke() } }

  internal val `lambda-2`: @Composable RowScope.() -> Unit = { with(ComposableSingletonsMusicCollectionDialogKt2) { invoke() } }

  /**
   * Unlike the others, this one has no receiver, so it suits a slot outside a Row.
   */
  internal val `lambda-3`: @Composable () -> Unit = { ComposableSingletonsMusicCollectionDialogKt3() }

  internal val `lambda-4`: @Composable RowScope.() -> Unit = { with(ComposableSingletonsMusicCollectionDialogKt4) { invoke() } }
}
