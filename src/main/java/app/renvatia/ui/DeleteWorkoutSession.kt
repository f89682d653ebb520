package app.renvatia.ui

import app.renvatia.data.Repository

/**
 * Deletes a workout session, then invokes [onBack].
 */
suspend fun deleteWorkoutSession(
    repo: Repository,
    sessionId: String,
    onBack: () -> Unit,
) {
    // If this throws, onBack is never called.
    repo.workouts.deleteSession(sessionId)
    onBack()
}
