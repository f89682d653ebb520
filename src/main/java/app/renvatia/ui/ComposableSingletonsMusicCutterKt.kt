/*
 * Holds the music cutter screen's single shared composable, which calls
 * ComposableSingletonsMusicCutterKt1.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

// Composable lambdas shared by the music cutter screen.
object ComposableSingletonsMusicCutterKt {
  internal val `lambda-1`: @Composable () -> Unit = { ComposableSingletonsMusicCutterKt1() }
}
