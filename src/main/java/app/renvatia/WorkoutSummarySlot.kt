/*
 * Shows the summary for one fixed session id with an app bar, and returns to the GPS view through
 * returnToGps when the user is done.
 */
package app.renvatia

import androidx.compose.runtime.Composable
import app.renvatia.ui.WorkoutSummaryScreen

class WorkoutSummarySlot(
    private val sid: String,
    private val repo: app.renvatia.data.Repository,
    private val returnToGps: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        WorkoutSummaryScreen(
            sessionId = sid,
            repo = repo,
            onDone = returnToGps,
            showAppBar = true,
        )
    }
}
