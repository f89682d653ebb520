/*
 * Holds a screen's arguments so Compose can run it again on recomposition; invoke forwards the
 * stored changed value together with the current composer and fresh flags to restartSearchScreen
 * or restartTracksScreen.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.Composer
import app.renvatia.travel.MapViewModel

// Recomposition restart for the search screen (classId 0) or the tracks screen.
class SearchScreenLambda6(
    private val model: MapViewModel,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val classId: Int,
) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changedFlags: Int): Any? = when (classId) {
        0 -> restartSearchScreen(model, onBack, changed, composer, changedFlags)
        else -> restartTracksScreen(model, onBack, changed, composer, changedFlags)
    }
}
