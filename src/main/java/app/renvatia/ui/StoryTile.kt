/*
 * Draws the short at position idx of the list as a video Tile whose click stores idx in feedOpen.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.StoriesApi

@Composable
fun LazyGridItemScope.storyTile(
    idx: Int,
    shorts: MutableState<List<StoriesApi.Short>>,
    feedOpen: MutableState<Int?>,
) {
    val s = shorts.value[idx]
    Tile(
        src = s.thumbUrl,
        isVideo = true,
        visible = s.visibility == "public",
        onClick = remember(idx) { { feedOpen.value = idx } },
    )
}
