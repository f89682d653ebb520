/*
 * Compose content lambda that passes the captured story, click handler and index, plus the
 * Composer and Int it receives, to one of three story cell functions chosen by classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.StoriesApi

internal class StoriesScreenLambda41(
    private val story: StoriesApi.Story,
    private val onClick: () -> Unit,
    private val index: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Only 0 and 1 pick storyCellA and storyCellB; any other classId, negative ones included,
        // renders storyCellC.
        return when (classId) {
            0 -> {
                storyCellA(story, onClick, index, p1, p2)
            }

            1 -> {
                storyCellB(story, onClick, index, p1, p2)
            }

            else -> {
                storyCellC(story, onClick, index, p1, p2)
            }
        }
    }
}
