/*
 * Room queries over workout_sessions and workout_points, linked by each point's sessionId. A
 * session is inserted, its points are added one at a time, and then finalizeSession and
 * updateAggregates fill in its totals, which the caller computes. Sessions without an owner are
 * either handed to an account by claimLegacy or deleted by dropLegacy.
 */
package app.renvatia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Local storage of recorded workouts: sessions and their points.
 */
@Dao
interface WorkoutDao {
    /**
     * Returns the SQLite rowid Room assigns, while the other queries address sessions by their
     * String id.
     */
    @Insert
    suspend fun insertSession(session: app.renvatia.data.WorkoutSession): Long

    @Insert
    suspend fun insertPoint(point: app.renvatia.data.WorkoutPoint)

    /**
     * End time and duration are set together; durationMs is taken as given, not derived from
     * startedAt.
     */
    @Query("UPDATE workout_sessions SET endedAt = :endedAt, durationMs = :durationMs WHERE id = :sessionId")
    suspend fun finalizeSession(sessionId: String, endedAt: Long, durationMs: Long)

    /**
     * Every aggregate is overwritten at once; nothing here sums the stored points.
     */
    @Query("UPDATE workout_sessions SET distanceM = :distance, avgSpeed = :avgSpeed, points = :pointCount, minSpeed = :minSpeed, maxSpeed = :maxSpeed WHERE id = :sessionId")
    suspend fun updateAggregates(sessionId: String, distance: Double, avgSpeed: Float, pointCount: Int, minSpeed: Float, maxSpeed: Float)

    /**
     * Returns null when no session has this id.
     */
    @Query("SELECT * FROM workout_sessions WHERE id = :id")
    suspend fun session(id: String): app.renvatia.data.WorkoutSession?

    @Query("SELECT * FROM workout_points WHERE sessionId = :sessionId ORDER BY t ASC")
    suspend fun pointsOf(sessionId: String): List<app.renvatia.data.WorkoutPoint>

    /** Sessions of one owner, newest first. */
    @Query("SELECT * FROM workout_sessions WHERE ownerId IS :ownerId ORDER BY startedAt DESC")
    fun sessions(ownerId: String): kotlinx.coroutines.flow.Flow<List<app.renvatia.data.WorkoutSession>>

    // Points belonging to sessions without an owner.
    @Query("DELETE FROM workout_points WHERE sessionId IN (SELECT id FROM workout_sessions WHERE ownerId IS NULL)")
    suspend fun dropLegacyPoints()

    @Query("DELETE FROM workout_sessions WHERE ownerId IS NULL")
    suspend fun dropLegacySessions()

    // Gives sessions without an owner to the given account.
    @Query("UPDATE workout_sessions SET ownerId = :ownerId WHERE ownerId IS NULL")
    suspend fun claimLegacy(ownerId: String?)

    // Points go first, then the sessions they belong to.
    suspend fun dropLegacy() {
        // dropLegacyPoints finds its points through the ownerless sessions, so it must run while
        // those session rows still exist.
        dropLegacyPoints()
        dropLegacySessions()
    }

    @Query("DELETE FROM workout_points WHERE sessionId = :sessionId")
    suspend fun deletePoints(sessionId: String)

    @Query("DELETE FROM workout_sessions WHERE id = :sessionId")
    suspend fun deleteSessionRow(sessionId: String)

    /** Deletes a session's points, then the session row itself. */
    suspend fun deleteSession(sessionId: String) {
        // Points are removed first so none are left referring to a session that no longer exists.
        deletePoints(sessionId)
        deleteSessionRow(sessionId)
    }

}
