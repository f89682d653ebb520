/*
 * Renders TmdbNote as lazy list item content, reached through lambda-3.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMovieDetailsKt3 {
  @Composable
  operator fun LazyItemScope.invoke() {
    TmdbNote()
  }
}
