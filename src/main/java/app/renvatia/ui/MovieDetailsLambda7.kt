/*
 * Builds three no-argument callbacks that capture the screen's context, eight MutableState
 * holders, the movie and a CoroutineScope. Building a callback runs nothing. Each time a callback
 * is invoked, it forwards every captured value to its run function, in the order the builder
 * received them. So a new state has to be added to the builder, the run function and each call
 * site together.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

// Actions of the movie details screen; their work is done in MovieDetails.kt.
internal fun movieDetailsPrimaryAction(
  context: Context,
  firstState: MutableState<*>,
  secondState: MutableState<*>,
  thirdState: MutableState<*>,
  fourthState: MutableState<*>,
  fifthState: MutableState<*>,
  sixthState: MutableState<*>,
  seventhState: MutableState<*>,
  eighthState: MutableState<*>,
  movie: MusicApi.Movie,
  scope: CoroutineScope,
): () -> Unit = {
  movieDetailsRunPrimary(
    context,
    firstState,
    secondState,
    thirdState,
    fourthState,
    fifthState,
    sixthState,
    seventhState,
    eighthState,
    movie,
    scope,
  )
}

/**
 * Works like the primary builder, but invoking the result calls movieDetailsRunSecondary, and the
 * parameter order must keep matching that function.
 */
internal fun movieDetailsSecondaryAction(
  context: Context,
  firstState: MutableState<*>,
  secondState: MutableState<*>,
  thirdState: MutableState<*>,
  fourthState: MutableState<*>,
  fifthState: MutableState<*>,
  sixthState: MutableState<*>,
  seventhState: MutableState<*>,
  eighthState: MutableState<*>,
  movie: MusicApi.Movie,
  scope: CoroutineScope,
): () -> Unit = {
  movieDetailsRunSecondary(
    context,
    firstState,
    secondState,
    thirdState,
    fourthState,
    fifthState,
    sixthState,
    seventhState,
    eighthState,
    movie,
    scope,
  )
}

/**
 * Tertiary counterpart: invoking the result calls movieDetailsRunTertiary with the captured
 * arguments in the same order.
 */
internal fun movieDetailsTertiaryAction(
  context: Context,
  firstState: MutableState<*>,
  secondState: MutableState<*>,
  thirdState: MutableState<*>,
  fourthState: MutableState<*>,
  fifthState: MutableState<*>,
  sixthState: MutableState<*>,
  seventhState: MutableState<*>,
  eighthState: MutableState<*>,
  movie: MusicApi.Movie,
  scope: CoroutineScope,
): () -> Unit = {
  movieDetailsRunTertiary(
    context,
    firstState,
    secondState,
    thirdState,
    fourthState,
    fifthState,
    sixthState,
    seventhState,
    eighthState,
    movie,
    scope,
  )
}
