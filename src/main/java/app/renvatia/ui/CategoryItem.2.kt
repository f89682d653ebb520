/*
 * Renders one folder card for a lazy list from a path-and-count pair. Tapping sets category to the
 * path and group to GROUP_TRACKS, while long-pressing only records the path in categoryMenu.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

class CategoryItem(val items: List<Pair<String, Int>>, val own: List<MusicApi.Track>, val category: MutableState<String?>, val group: MutableState<String>, val categoryMenu: MutableState<String?>) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        // Covers match when a track's trimmed folder equals this path, so tracks with padded
        // folder names still count; tracks without a coverUrl are skipped.
        val (fullPath, count) = items[i]
        // Up to four covers of the newest tracks in this folder
        val covers = own.filter { it.folder?.trim() == fullPath && it.coverUrl != null }
            .sortedWith(TracksByAddedAtDescending()).take(4).mapNotNull { it.coverUrl }
        CategoryCard(fullPath, stringResource(R.string.mobile_playTracks, "$count"), covers, onLongClick = {
            categoryMenu.value = fullPath
        }) { category.value = fullPath; group.value = GROUP_TRACKS }
    }
}
