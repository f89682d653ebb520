/*
 * Draws one lazy-list entry by index as a 72 dp remote thumbnail clipped to the medium radius,
 * using each pair's first value as the URL.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlin.Pair

class YearItemThumbnail(private val items: List<Pair<String, *>>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Only the pair's first component is read, so the second value and `scope` do not affect
        // the thumbnail.
        val (url) = items[i]
        RemoteThumb(
            url = url,
            modifier = Modifier
                .size(72.dp)
                .clip(Radii.md),
        )
    }
}
