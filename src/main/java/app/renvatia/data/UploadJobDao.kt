/*
 * Room maps these queries onto upload_jobs, where rows move between the states queued, waiting,
 * running, paused, failed, done and filing. The calls fit an order: next or nextInLane finds a
 * row, claim takes it and returns 1 only if the row was still queued or waiting, progress
 * (accepted only while running) and recordFile store what was sent and the remote ids, and
 * pauseAll, resumeAll, retry and requeueRunning move rows back. Owner-scoped queries match
 * ownerId = owner, so unowned rows are reached only by dropUnowned. The subtitle queries rewrite
 * or drop rows by their exact `then`, and chooseMovie ties a job to a movie.
 */
package app.renvatia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Access to the upload queue. Most reads and writes are filtered by owner.
 */
@Dao
interface UploadJobDao {
    /**
     * This owner's jobs in every state, newest first; play/xxx/ categories only when allowAdult.
     */
    @Query("SELECT * FROM upload_jobs WHERE ownerId = :owner AND (:allowAdult OR category NOT LIKE 'play/xxx/%') ORDER BY createdAt DESC")
    fun all(owner: String, allowAdult: Boolean): Flow<List<UploadJob>>

    @Insert
    suspend fun insert(job: UploadJob): Long

    /**
     * Stores the byte count and, when given, the session id; only a running row accepts it.
     */
    @Query("UPDATE upload_jobs SET sent = :sent, sessionId = COALESCE(:sessionId, sessionId) WHERE id = :id AND ownerId = :owner AND state = 'running'")
    suspend fun progress(id: Long, owner: String, sent: Long, sessionId: String?)

    /**
     * Writes the remote file id and hash of one job of one owner, whatever its state.
     */
    @Query("UPDATE upload_jobs SET fileId = :fileId, sha256 = :sha256 WHERE id = :id AND ownerId = :owner")
    suspend fun recordFile(id: Long, owner: String, fileId: String, sha256: String?)

    /**
     * Writes every column from the given object into the row with the same id.
     */
    @Update suspend fun update(job: UploadJob)

    @Query("SELECT * FROM upload_jobs WHERE id = :id") suspend fun byId(id: Long): UploadJob?

    @Query("SELECT uri FROM upload_jobs")
    suspend fun allUris(): List<String>

    @Query("DELETE FROM upload_jobs WHERE id = :id") suspend fun delete(id: Long)

    /** Returns every filing job to the queue, for all owners. */
    @Query("UPDATE upload_jobs SET state = 'queued' WHERE state = 'filing'")
    suspend fun refile()

    /** Removes finished jobs; failed rows stay until dropped explicitly. */
    @Query("DELETE FROM upload_jobs WHERE state = 'done'")
    suspend fun clearDone()

    /**
     * The oldest queued or waiting job of this owner; adult categories only when allowAdult, and
     * subtitle jobs still waiting for their movie job are skipped.
     */
    @Query("SELECT * FROM upload_jobs WHERE ownerId = :owner AND state IN ('queued','waiting') AND (:allowAdult OR category NOT LIKE 'play/xxx/%') AND (`then` IS NULL OR `then` NOT LIKE 'movie-subtitle-job:%') ORDER BY createdAt ASC, id ASC LIMIT 1")
    suspend fun next(owner: String, allowAdult: Boolean): UploadJob?

    /**
     * Flips a queued or waiting job to running and returns the number of rows changed.
     */
    @Query("UPDATE upload_jobs SET state = 'running', error = NULL WHERE id = :id AND ownerId = :owner AND state IN ('queued','waiting') AND (:allowAdult OR category NOT LIKE 'play/xxx/%') AND (`then` IS NULL OR `then` NOT LIKE 'movie-subtitle-job:%')")
    suspend fun claim(id: Long, owner: String, allowAdult: Boolean): Int

    // Next job of one lane (the CASE of UploadLanes.SQL) for this owner.
    @Query("""SELECT * FROM upload_jobs WHERE ownerId = :owner AND state IN ('queued','waiting') AND (:allowAdult OR category NOT LIKE 'play/xxx/%') AND (`then` IS NULL OR `then` NOT LIKE 'movie-subtitle-job:%') AND (CASE
        WHEN category = 'chat' THEN 'chat'
        WHEN uri LIKE 'file:%/torrent/%' THEN 'torrent'
        WHEN category IN ('stories','shorts','videos','vlogs') THEN 'stories'
        WHEN category LIKE 'play/xxx/%' THEN 'adult'
        WHEN category LIKE 'play/%' THEN 'play'
        WHEN category = 'drive' THEN 'files'
        WHEN category = 'life' THEN 'life'
        ELSE 'tools' END) = :lane ORDER BY createdAt ASC, id ASC LIMIT 1""")
    suspend fun nextInLane(owner: String, lane: String, allowAdult: Boolean): UploadJob?

    /** Puts paused and failed jobs back in the queue. */
    @Query("UPDATE upload_jobs SET state = 'queued', error = NULL WHERE state IN ('paused','failed')")
    suspend fun resumeAll()

    /**
     * Applies to every owner and also stops running and waiting rows.
     */
    @Query("UPDATE upload_jobs SET state = 'paused' WHERE state IN ('queued','running','waiting')")
    suspend fun pauseAll()

    /**
     * Sets paused whatever the current state is.
     */
    @Query("UPDATE upload_jobs SET state = 'paused' WHERE id = :id")
    suspend fun pause(id: Long)

    /**
     * Clears the error and the try count but keeps sent and sessionId, so the next attempt can
     * continue from the stored offset.
     */
    @Query("UPDATE upload_jobs SET state = 'queued', error = NULL, tries = 0 WHERE id = :id")
    suspend fun retry(id: Long)

    /**
     * Covers every owner.
     */
    @Query("SELECT * FROM upload_jobs WHERE state = 'failed'")
    suspend fun failed(): List<UploadJob>

    /** Sends this owner's running jobs back to the queue. */
    @Query("UPDATE upload_jobs SET state = 'queued' WHERE state = 'running' AND ownerId = :owner")
    suspend fun requeueRunning(owner: String)

    /**
     * Rows with a null doneAt never match, because comparing NULL with since is not true.
     */
    @Query("SELECT * FROM upload_jobs WHERE state = 'done' AND doneAt > :since")
    suspend fun doneSince(since: Long): List<UploadJob>

    /** Drops every row that has no owner. */
    @Query("DELETE FROM upload_jobs WHERE ownerId IS NULL")
    suspend fun dropUnowned()

    /**
     * Renames this owner's play/movies rows to play/movie and requeues those that failed on the
     * old category; returns the number of renamed rows.
     */
    @Query("""UPDATE upload_jobs SET category = 'play/movie',
        state = CASE WHEN state = 'failed' AND error LIKE 'Invalid enum value.%' THEN 'queued' ELSE state END,
        error = CASE WHEN state = 'failed' AND error LIKE 'Invalid enum value.%' THEN NULL ELSE error END,
        tries = CASE WHEN state = 'failed' AND error LIKE 'Invalid enum value.%' THEN 0 ELSE tries END
        WHERE ownerId = :owner AND category = 'play/movies'""")
    suspend fun repairLegacyMovieUploads(owner: String): Int

    /** Re-points this owner's jobs whose `then` is waiting at resolved. */
    @Query("UPDATE upload_jobs SET `then` = :resolved WHERE ownerId = :owner AND `then` = :waiting")
    /**
     * then is written in backticks because THEN is an SQL keyword.
     */
    suspend fun resolveSubtitleJobs(owner: String, waiting: String, resolved: String)

    /** Deletes this owner's jobs whose `then` is waiting, whatever their state. */
    @Query("DELETE FROM upload_jobs WHERE ownerId = :owner AND `then` = :waiting")
    suspend fun cancelSubtitleJobs(owner: String, waiting: String)

    /** Assigns a job to the movie the user picked while it is not running, done or filing. */
    @Query("UPDATE upload_jobs SET movieMatch = :match WHERE id = :id AND ownerId = :owner AND state IN ('queued','waiting','failed','paused')")
    /**
     * A row of another owner or in another state is left unchanged, and 0 is returned.
     */
    suspend fun chooseMovie(id: Long, owner: String, match: String): Int

    // Number of jobs still queued, running or waiting for this owner, adult ones left out.
    @Query("SELECT COUNT(*) FROM upload_jobs WHERE ownerId = :owner AND state IN ('queued','running','waiting') AND category NOT LIKE 'play/xxx/%'")
    fun activeCount(owner: String): kotlinx.coroutines.flow.Flow<Int>

    /** How many of this owner's jobs are done with this `then`. */
    @Query("SELECT COUNT(*) FROM upload_jobs WHERE ownerId = :owner AND state = 'done' AND `then` = :then")
    fun doneFor(owner: String, then: String): kotlinx.coroutines.flow.Flow<Int>

}
