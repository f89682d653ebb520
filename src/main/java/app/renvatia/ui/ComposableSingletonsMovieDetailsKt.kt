/*
 * Holds the movie details screen's composable content as shared values. Each lambda field calls
 * the invoke of its numbered object, so a caller can pass the field itself rather than build a new
 * lambda.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Composable lambdas shared by the movie details screen.
object ComposableSingletonsMovieDetailsKt {
  internal val `lambda-1` = ComposableSingletonsMovieDetailsKt1

  /**
   * lambda-2 and lambda-3 render the same TmdbNote call through two separate objects.
   */
  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = { with(ComposableSingletonsMovieDetailsKt2) { invoke() } }

  internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = { with(ComposableSingletonsMovieDetailsKt3) { invoke() } }

  internal val `lambda-4`: @Composable () -> Unit = { ComposableSingletonsMovieDetailsKt4() }

  internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = { with(ComposableSingletonsMovieDetailsKt5) { invoke() } }
}
