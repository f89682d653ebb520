/*
 * Holds mutable running trip statistics and derives average speed and readable time strings from
 * them.
 */
package app.renvatia.travel.data

data class TripComputer(
    var maxSpeedKmh: Float = 0f,
    var totalDistanceMeters: Float = 0f,
    var movingTimeMs: Long = 0,
    var stoppedTimeMs: Long = 0,
    var currentAltitude: Double = 0.0,
    var lastLocationTime: Long = 0,
    var isMoving: Boolean = false
) {
    val averageSpeedKmh: Float
        get() {
            // Only moving time counts toward the average, so stops don't lower it. For example,
            // 15000 m over 1_800_000 ms is 15 km in 0.5 h, or 30 km/h. Zero moving time gives 0.
            val hours = movingTimeMs / 3_600_000f
            return if (hours > 0) (totalDistanceMeters / 1000f) / hours else 0f
        }

    val movingTimeFormatted: String
        get() = formatDuration(movingTimeMs / 1000)

    val stoppedTimeFormatted: String
        get() = formatDuration(stoppedTimeMs / 1000)

    companion object {
        private fun formatDuration(totalSeconds: Long): String {
            val h = totalSeconds / 3600
            val m = (totalSeconds % 3600) / 60
            val s = totalSeconds % 60
            // Hours appear only when nonzero: 3725 s gives "1:02:05" and 125 s gives "02:05".
            return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
        }
    }
}
