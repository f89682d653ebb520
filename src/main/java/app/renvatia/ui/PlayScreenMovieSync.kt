/*
 * Keeps the movie inspection pointing into the current category.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

/**
 * While the movie side is shown and no movie of the category is the inspected one,
 * inspects the category's first movie (or none when the category is empty).
 */
private suspend fun playScreenMovieSync(
    categoryMovies: List<MusicApi.Movie>,
    movieSide: MutableState<Boolean>,
    movieInspected: MutableState<String?>,
) {
    // A null inspected id also counts as absent. With ids [a, b] and inspected c, it becomes a;
    // with an empty category, it becomes null.
    if (movieSide.value && categoryMovies.none { it.id == movieInspected.value }) {
        movieInspected.value = categoryMovies.firstOrNull()?.id
    }
}
