/*
 * Composes a card for one group of received tracks, keyed by a sender/category pair. From the
 * songs list it derives a title, a count label, up to four covers and an attribution, then passes
 * them to CategoryCard. A tap hands the selection, fresh-id and news states to openReceived along
 * with the key and songs.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

import kotlinx.coroutines.CoroutineScope

class CategoryCardItem(
    // (sender, category) pair that groups the received tracks
    private val key: Pair<String, String>,
    private val songs: List<MusicApi.Track>,
    private val category: MutableState<String?>,
    private val group: MutableState<Group?>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val freshIds: MutableState<Set<Int>?>,
    private val news: MutableState<Map<Pair<String, String>, List<MusicApi.NewsCategory>>>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val (_, categoryName) = key
        val displayName = if (categoryName == "\u0000none") stringResource(R.string.mobile_playNoCategory) else categoryName
        val countLabel = stringResource(R.string.mobile_playTracks, songs.size.toString())
        // Up to four cover images from the first tracks.
        val covers = songs.take(4).mapNotNull { it.coverUrl }
        // The sender's shared name, or "@" plus the sender key when it is missing or blank.
        val attribution = songs.first().sharedName?.takeIf { it.isNotBlank() } ?: "@${key.first}"
        // Dismiss does nothing; the empty lambda is remembered once, so the same instance is
        // passed on every recomposition.
        val onDismiss = remember { {} }
        // freshIds and news are not keys, but the lambda reads them through their MutableState
        // holders, so it still sees their current values when tapped.
        val onClick = remember(category, group, scope, ctx, key, songs) {
            {
                openReceived(scope, freshIds, category, group, news, ctx, key, songs)
            }
        }
        CategoryCard(
            title = displayName,
            count = countLabel,
            covers = covers,
            attribution = attribution,
            onDismiss = onDismiss,
            onClick = onClick,
        )
    }
}
