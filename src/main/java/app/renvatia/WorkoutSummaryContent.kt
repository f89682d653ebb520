/*
 * Wraps WorkoutSummaryScreen as a composable lambda for one session id, passing the repository,
 * the callback that returns to GPS, and true.
 */
package app.renvatia

import androidx.compose.runtime.Composable

import app.renvatia.data.Repository
import app.renvatia.ui.WorkoutSummaryScreen

/** Details shown after a workout finishes. */
internal class WorkoutSummaryContent(
    private val sid: String,
    private val repo: Repository,
    private val returnToGps: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WorkoutSummaryScreen(sid, repo, returnToGps, true)
            }

}
