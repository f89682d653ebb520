/*
 * Renders TmdbNote as lazy list item content, reached through lambda-2.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMovieDetailsKt2 {
  @Composable
  operator fun LazyItemScope.invoke() {
    TmdbNote()
  }
}
