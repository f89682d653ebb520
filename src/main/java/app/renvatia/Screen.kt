package app.renvatia

/**
 * Screens shown by the main activity.
 */
enum class Screen { Main, Workout, WorkoutSummary, RideMode }
