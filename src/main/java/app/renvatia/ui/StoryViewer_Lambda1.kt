/*
 * Packs every argument of a story viewer call into a (Composer, Int) function that forwards them
 * unchanged, together with the composer and change flags it is invoked with.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// Recomposes the story viewer page with the captured arguments; classId picks which restart path is used.
class StoryViewer_Lambda1(
    private val items: List<ViewerItem>,
    private val index: Int,
    private val onUserClick: () -> Unit,
    private val onUserClickWho: () -> Unit,
    private val showMine: Boolean,
    private val showViewers: Boolean,
    private val counterLabel: String,
    private val nextId: Int,
    private val label: Int,
    private val classId: Int,
) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Any classId other than 0, not only 1, takes the early-exit path, so a new id is routed
        // there silently.
        when (classId) {
            0 -> recomposeStoryViewer(items, index, onUserClick, onUserClickWho, showMine, showViewers, counterLabel, nextId, label, composer, changed)
            else -> recomposeStoryViewerEarlyExit(items, index, onUserClick, onUserClickWho, showMine, showViewers, counterLabel, nextId, label, composer, changed)
        }
    }
}
