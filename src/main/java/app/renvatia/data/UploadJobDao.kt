/*
 * Room maps these queries onto upload_jobs, where rows move between the states queued, running,
 * paused, error and done. The calls fit an order: next or nextInLane finds a row, claim takes it
 * and returns 1 only if the row was still takeable, progress and recordFile store what was sent
 * and the remote ids, and pauseAll, resumeAll, retry and requeueRunning move rows back. Owner
 * filters use IS rather than =, so a null ownerId selects unowned rows instead of matching
 * nothing. The subtitle and torrent queries rewrite movieMatch and then to tie jobs to a movie or
 * detach them.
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
     * Running rows sort first, then queued, then error, with paused and done last; ties go oldest
     * createdAt first. With includeDone false, done rows are left out entirely.
     */
    @Query("SELECT * FROM upload_jobs WHERE (:includeDone OR state != 'done') AND ownerId IS :ownerId ORDER BY " +
        "CASE state WHEN 'running' THEN 0 WHEN 'queued' THEN 1 WHEN 'error' THEN 2 ELSE 3 END, createdAt ASC")
    fun all(owner: String, allowAdult: Boolean): Flow<List<UploadJob>>

    @Insert
    suspend fun insert(job: UploadJob): Long

    /**
     * Every call adds one to tries, whatever state is written, so tries counts progress writes
     * rather than only failures.
     */
    @Query("UPDATE upload_jobs SET state = :state, sent = :sent, error = :error, tries = tries + 1 WHERE id = :id")
    suspend fun progress(id: Long, owner: String, sent: Long, sessionId: String?)

    /**
     * All three columns are overwritten together; passing null for any of them clears it.
     */
    @Query("UPDATE upload_jobs SET sessionId = :sessionId, sha256 = :sha256, fileId = :fileId WHERE id = :id")
    suspend fun recordFile(id: Long, owner: String, fileId: String, sha256: String?)

    /**
     * Writes every column from the given object into the row with the same id.
     */
    @Update suspend fun update(job: UploadJob)

    @Query("SELECT * FROM upload_jobs WHERE id = :id") suspend fun byId(id: Long): UploadJob?

    @Query("SELECT sourceUri FROM upload_jobs WHERE sourceUri IS NOT NULL")
    suspend fun allUris(): List<String>

    @Query("DELETE FROM upload_jobs WHERE id = :id") suspend fun delete(id: Long)

    /** Marks every job that already has a remote file id as done. */
    @Query("UPDATE upload_jobs SET state = 'done' WHERE fileId IS NOT NULL AND state != 'done'")
    suspend fun refile()

    /** Removes finished jobs; failed rows stay until dropped explicitly. */
    @Query("DELETE FROM upload_jobs WHERE state = 'done'")
    suspend fun clearDone()

    /**
     * Photos go before videos and other categories last, oldest first inside each. With wifiOnly
     * true videos are skipped: if only a video is queued, the result is null.
     */
    @Query("SELECT * FROM upload_jobs WHERE state = 'queued' AND ownerId IS :ownerId " +
        "AND (:wifiOnly = 0 OR category != 'videos') " +
        "ORDER BY CASE category WHEN 'photos' THEN 0 WHEN 'videos' THEN 1 ELSE 2 END, createdAt ASC LIMIT 1")
    suspend fun next(owner: String, allowAdult: Boolean): UploadJob?

    /**
     * Flips a job to running and returns the number of rows changed.
     * Paused jobs are only taken when [allowPaused] is true.
     */
    @Query("UPDATE upload_jobs SET state = 'running' WHERE id = :id AND ownerId IS :ownerId AND (state = 'queued' OR state = 'error' OR (:allowPaused AND state = 'paused'))")
    suspend fun claim(id: Long, owner: String, allowAdult: Boolean): Int

    // Next queued job of one category for this owner.
    @Query("""
        SELECT * FROM upload_jobs
        WHERE state = 'queued' AND ownerId IS :ownerId AND category = :category
        AND (:wifiOnly = 0 OR category != 'videos')
        ORDER BY createdAt ASC
        LIMIT 1
    """)
    /**
     * Asking for the videos lane with wifiOnly true always yields null, since category = 'videos'
     * and category != 'videos' cannot both hold.
     */
    suspend fun nextInLane(owner: String, lane: String, allowAdult: Boolean): UploadJob?

    /** Puts paused and failed jobs back in the queue. */
    @Query("UPDATE upload_jobs SET state = 'queued' WHERE state IN ('paused','error')")
    suspend fun resumeAll()

    /**
     * Applies to every owner and also stops running rows; claim takes these paused rows again only
     * when allowPaused is true.
     */
    @Query("UPDATE upload_jobs SET state = 'paused' WHERE state IN ('queued','running')")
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
     * Covers every owner, oldest first.
     */
    @Query("SELECT * FROM upload_jobs WHERE state = 'error' ORDER BY createdAt ASC")
    suspend fun failed(): List<UploadJob>

    /** Sends this owner's running jobs back to the queue with a fresh session. */
    @Query("UPDATE upload_jobs SET state = 'queued', sessionId = NULL, fileId = NULL, sha256 = NULL WHERE state = 'running' AND ownerId IS :ownerId")
    suspend fun requeueRunning(owner: String)

    /**
     * Rows with a null doneAt never match, because comparing NULL with since is not true.
     */
    @Query("SELECT * FROM upload_jobs WHERE state = 'done' AND doneAt >= :since")
    suspend fun doneSince(since: Long): List<UploadJob>

    /** Drops failed rows that have no owner. */
    @Query("DELETE FROM upload_jobs WHERE state = 'error' AND ownerId IS NULL")
    suspend fun dropUnowned()

    /**
     * Hands unowned subtitle and torrent jobs to the given account.
     * Only touches rows whose owner is NULL, so running it again changes nothing.
     */
    @Query("UPDATE upload_jobs SET ownerId = :ownerId " +
        "WHERE ownerId IS NULL AND category IN ('subtitle','torrent')")
    suspend fun repairLegacyMovieUploads(owner: String): Int

    /** Re-points this owner's finished subtitle jobs of a movie at a new key. */
    @Query("UPDATE upload_jobs SET movieMatch = :gettyKey, `then` = NULL " +
        "WHERE category = 'subtitle' AND movieMatch IS :tmdbId AND fileId IS NOT NULL AND ownerId IS :ownerId")
    /**
     * then is written in backticks because THEN is an SQL keyword. Rows without a fileId keep the
     * old key.
     */
    suspend fun resolveSubtitleJobs(owner: String, waiting: String, resolved: String)

    /** Detaches this owner's unfinished subtitle jobs from a movie. */
    @Query("UPDATE upload_jobs SET movieMatch = NULL, `then` = 'ambient' " +
        "WHERE category = 'subtitle' AND state != 'done' AND movieMatch = :tmdbId AND ownerId IS :ownerId")
    /**
     * Detached rows get then set to 'ambient'; rows already done keep their movie.
     */
    suspend fun cancelSubtitleJobs(owner: String, waiting: String)

    /** Assigns a subtitle or torrent job to the movie the user picked. */
    @Query("UPDATE upload_jobs SET movieMatch = :movieMatch, `then` = NULL " +
        "WHERE id = :id AND category IN ('subtitle','torrent') AND ownerId IS :ownerId")
    /**
     * A row of another category or owner is left unchanged; a null movieMatch unlinks the job from
     * any movie.
     */
    suspend fun chooseMovie(id: Long, owner: String, match: String): Int

    // Number of jobs still queued or running for this owner.
    @Query("SELECT COUNT(*) FROM upload_jobs WHERE state IN ('queued','running') AND ownerId IS :ownerId")
    fun activeCount(owner: String): kotlinx.coroutines.flow.Flow<Int>

    /** Finished jobs of one category for this owner, newest first. */
    @Query("SELECT * FROM upload_jobs WHERE ownerId IS :ownerId AND state = 'done' AND category = :category " +
        "ORDER BY doneAt DESC")
    /**
     * A null category makes category = NULL never true, so the list is then always empty.
     */
    fun doneFor(owner: String, then: String): kotlinx.coroutines.flow.Flow<Int>

}
