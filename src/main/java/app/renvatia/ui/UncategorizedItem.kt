/*
 * Composes one lazy-list row for tracks lacking a category, labelled with the count in loose.
 * Tapping selects the pseudo-category and clears the group, just as SetCategoryAndGroupAction does
 * for named categories.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

// Row for tracks without a category; the name "\u0000none" marks that pseudo-category.
class UncategorizedItem(
    private val loose: Int,
    private val category: MutableState<String?>,
    private val group: MutableState<Group?>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val t = stringResource(R.string.mobile_playNoCategory)
        val s = stringResource(R.string.mobile_playTracks, loose.toString())
        // Keyed on both states, so a new lambda is built only if either MutableState object itself
        // is replaced.
        val onClick = remember(category, group) {
            {
                category.value = "\u0000none"
                group.value = null
            }
        }
        PlaylistRow(t, s, playing = false, leading = Ink.folder, onClick = onClick)
    }
}
