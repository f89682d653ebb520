package app.renvatia.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.net.StoriesApi

// One page of the vertical shorts pager.
@Composable
private fun PagerScope.ShortsPagerPage(
    index: Int, player: ExoPlayer, pager: PagerState,
    items: MutableState<List<StoriesApi.Short>>, muted: MutableState<Boolean>,
) {
    // The page plays only once the pager has settled on it.
    ShortPage(items.value[index], player, pager.settledPage == index, muted.value)
}
