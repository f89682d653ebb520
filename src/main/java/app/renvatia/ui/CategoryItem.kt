/*
 * Draws one card for a group of received tracks, keyed by a pair whose second part is the category
 * and whose first part is a fallback label. The card shows the track count, up to four covers and
 * a news badge, and a tap hands the group to openReceived.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

private class CategoryItem(
    private val key: Pair<String, String>,
    private val songs: List<MusicApi.Track>,
    private val category: MutableState<String?>,
    private val group: MutableState<String?>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val news: MutableState<List<MusicApi.NewsCategory>>,
    private val freshIds: MutableState<Set<String>>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // "\u0000none" marks tracks that have no category
        val name = if (key.second == "\u0000none") stringResource(R.string.mobile_playNoCategory)
            else key.second
        CategoryCard(
            name,
            stringResource(R.string.mobile_playTracks, songs.size.toString()),
            songs.sortedByDescending { it.sharedAddedAt.orEmpty() }.take(4).mapNotNull { it.coverUrl },
            songs.first().sharedName.orEmpty().ifBlank { "@${key.first}" },
            {},
            newsCount = newsOf(news, key).sumOf { it.count },
        ) { openReceived(scope, freshIds, category, group, news, ctx, key, songs) }
    }
}

/*
 * Renders one folder card for a lazy list from a path-and-count pair. Tapping sets category to the
 * path and group to GROUP_TRACKS, while long-pressing only records the path in categoryMenu.
 */
class CategoryFolderItem(val items: List<Pair<String, Int>>, val own: List<MusicApi.Track>, val category: MutableState<String?>, val group: MutableState<String>, val categoryMenu: MutableState<String?>) {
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
