/*
 * Adapts a recomposition callback: the captured nav and index, plus the Composer and Int, go to a
 * screen picked by classId. Any id but 0 or 1 picks the shelves.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// Recomposes the screen picked by classId.
class MoreScreenLambda10(
    val nav: FeatureNav,
    val index: Int,
    val classId: Int,
) : (Composer, Int) -> Any? {
    override fun invoke(p1: Composer, p2: Int): Any? = when (classId) {
        0 -> recomposeMoreScreen(nav, index, p1, p2)
        1 -> recomposeChatScreen(nav, index, p1, p2)
        else -> recomposeMoreShelves(nav, index, p1, p2)
    }
}
