package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.renvatia.net.MusicApi

// List content of the movie details screen; the items are built in MovieDetails.kt.
internal fun movieDetailsListContent(
  movie: MusicApi.Movie,
  firstAction: () -> Unit,
  secondAction: () -> Unit,
  value: Long,
  thirdAction: () -> Unit,
  fourthAction: () -> Unit,
): LazyListScope.() -> Unit = {
  movieDetailsListItems(movie, firstAction, secondAction, value, thirdAction, fourthAction, this)
}
