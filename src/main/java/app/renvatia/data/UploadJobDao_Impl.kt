/*
 * Keeps a queue of upload jobs in the SQLite table `upload_jobs` through Room, and moves each job
 * between the state strings queued, waiting, running, paused, failed, done and filing. Writes use
 * three kinds of object, all built once in the init block: an insertion adapter for new rows, an
 * update adapter that rewrites a whole row by id, and shared single-statement updates and deletes.
 * Each write runs inside an explicit transaction and hands its statement back afterwards. Reads
 * take a pooled query, bind arguments, map cursor rows to UploadJob by column name and release the
 * query, except the Flow reads, which keep it for repeated runs. The SQL fixes the order of use:
 * next or nextInLane finds a candidate, claim moves it to running, and progress is accepted only
 * while the job is running.
 */
package app.renvatia.data

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Implements UploadJobDao over a single RoomDatabase, and every adapter and statement below is
 * tied to that database, so an instance lasts as long as the database it wraps. Most methods
 * change a row only through their WHERE clause, so a call on a job in an unexpected state, with
 * the wrong owner or with an unknown id changes nothing and raises no error; only chooseMovie,
 * claim and repairLegacyMovieUploads return the change count that reveals this.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class UploadJobDao_Impl(
  __db: RoomDatabase,
) : UploadJobDao {
  /**
   * The database that runs every adapter, shared statement and query below; its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write.
   */
  private val __db: RoomDatabase

  /**
   * Inserts a complete new row; the column list in its SQL fixes bind positions 1 to 23, and those
   * positions must stay in step with the UploadJob fields bound in bind.
   */
  private val __insertionAdapterOfUploadJob: EntityInsertionAdapter<UploadJob>

  /**
   * Rewrites every column of the row whose id matches; it uses the same 23 positions as the
   * insertion adapter plus a 24th for the WHERE id.
   */
  private val __updateAdapterOfUploadJob: EntityDeletionOrUpdateAdapter<UploadJob>

  /**
   * Compare-and-set from queued or waiting to running for one job of one owner, and the only
   * statement here that sets state to running.
   */
  private val __preparedStmtOfClaim: SharedSQLiteStatement

  /**
   * Records bytes sent and an optional session id, but only on a row that is still running.
   */
  private val __preparedStmtOfProgress: SharedSQLiteStatement

  /**
   * Stores the remote file id and hash for one job of one owner, whatever its state.
   */
  private val __preparedStmtOfRecordFile: SharedSQLiteStatement

  /**
   * Sets movieMatch, but only while the job is not running, done or filing.
   */
  private val __preparedStmtOfChooseMovie: SharedSQLiteStatement

  /**
   * Rewrites `then` from one exact value to another for every job of an owner.
   */
  private val __preparedStmtOfResolveSubtitleJobs: SharedSQLiteStatement

  /**
   * Deletes every job of an owner whose `then` equals one exact value.
   */
  private val __preparedStmtOfCancelSubtitleJobs: SharedSQLiteStatement

  /**
   * Deletes rows of every owner whose ownerId is NULL, the rows that no owner-scoped query can
   * reach.
   */
  private val __preparedStmtOfDropUnowned: SharedSQLiteStatement

  /**
   * Renames category play/movies to play/movie for one owner and requeues the failed rows whose
   * error starts with a fixed text.
   */
  private val __preparedStmtOfRepairLegacyMovieUploads: SharedSQLiteStatement

  /**
   * Returns one owner's running jobs to queued.
   */
  private val __preparedStmtOfRequeueRunning: SharedSQLiteStatement

  /**
   * Returns every filing job to queued, for all owners at once.
   */
  private val __preparedStmtOfRefile: SharedSQLiteStatement

  /**
   * Pauses every queued, running or waiting job, for all owners.
   */
  private val __preparedStmtOfPauseAll: SharedSQLiteStatement

  /**
   * Requeues every paused or failed job for all owners and clears its error.
   */
  private val __preparedStmtOfResumeAll: SharedSQLiteStatement

  /**
   * Requeues one job by id, clearing its error and setting tries to 0.
   */
  private val __preparedStmtOfRetry: SharedSQLiteStatement

  /**
   * Pauses one job by id, whatever its current state.
   */
  private val __preparedStmtOfPause: SharedSQLiteStatement

  /**
   * Deletes one job by id.
   */
  private val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * Deletes every done job, for all owners.
   */
  private val __preparedStmtOfClearDone: SharedSQLiteStatement
  /**
   * Each statement object is built once. SharedSQLiteStatement compiles its SQL when first
   * acquired and reuses that compiled statement while it is free, creating a temporary one only
   * when another call holds it, so these objects must not be rebuilt for each call.
   */
  init {
    this.__db = __db
    // Used only by insert; bind copies an UploadJob into the 23 placeholders of the INSERT below.
    this.__insertionAdapterOfUploadJob = object : EntityInsertionAdapter<UploadJob>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, which SQLite replaces with a fresh rowid for an
      // integer primary key; any other id is inserted as given. Under OR ABORT a clash on a key or
      // a constraint fails the statement with an exception instead of replacing the existing row.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `upload_jobs` (`id`,`uri`,`name`,`mime`,`size`,`category`,`folderId`,`then`,`capturedAt`,`gpsLat`,`gpsLng`,`sha256`,`sessionId`,`state`,`sent`,`error`,`tries`,`fileId`,`createdAt`,`doneAt`,`sourceUri`,`ownerId`,`movieMatch`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The positions follow the column list in createQuery exactly. If a column moves in one and
      // not the other, values of compatible types land in the wrong column with no error. Required
      // fields are bound directly, and each optional field is checked first because the typed bind
      // methods take non-null values.
      public override fun bind(statement: SupportSQLiteStatement, entity: UploadJob) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.uri)
        statement.bindString(3, entity.name)
        statement.bindString(4, entity.mime)
        statement.bindLong(5, entity.size)
        statement.bindString(6, entity.category)
        // folderId, then, capturedAt, gpsLat, gpsLng, sha256 and sessionId are optional and stored
        // as SQL NULL when absent; a NULL `then` is what lets a row pass the subtitle filter in
        // next and claim.
        if (entity.folderId == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.folderId)
        }
        if (entity.then == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.then)
        }
        if (entity.capturedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.capturedAt)
        }
        if (entity.gpsLat == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, entity.gpsLat)
        }
        if (entity.gpsLng == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, entity.gpsLng)
        }
        if (entity.sha256 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.sha256)
        }
        if (entity.sessionId == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.sessionId)
        }
        // state is stored as free text. next, claim and the bulk updates compare it with fixed
        // strings, so a row holding any other value is never picked, paused or resumed by those
        // methods.
        statement.bindString(14, entity.state)
        statement.bindLong(15, entity.sent)
        if (entity.error == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, entity.error)
        }
        // tries is an Int in the entity, but the statement only takes longs for integer values, so
        // it is widened here and read back with getInt.
        statement.bindLong(17, entity.tries.toLong())
        if (entity.fileId == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.fileId)
        }
        // createdAt is the ordering key for next, nextInLane and all; next and nextInLane break
        // ties by id, all does not.
        statement.bindLong(19, entity.createdAt)
        if (entity.doneAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, entity.doneAt)
        }
        if (entity.sourceUri == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, entity.sourceUri)
        }
        // A NULL ownerId matches no `ownerId = ?` test, so such a row is invisible to next, claim,
        // all and the counts, and only dropUnowned, failed, doneSince, allUris and the id-only
        // methods still reach it.
        if (entity.ownerId == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, entity.ownerId)
        }
        if (entity.movieMatch == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, entity.movieMatch)
        }
      }
    }
    // Used only by update. handle binds the entity and runs the UPDATE, matching the row by id; no
    // row is added when the id is missing.
    this.__updateAdapterOfUploadJob = object : EntityDeletionOrUpdateAdapter<UploadJob>(__db) {
      // Position 1 and position 24 both receive entity.id, so the id column is rewritten to its
      // own value and an update can never move a job to a different id. OR ABORT makes a
      // constraint violation throw instead of skipping the row.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `upload_jobs` SET `id` = ?,`uri` = ?,`name` = ?,`mime` = ?,`size` = ?,`category` = ?,`folderId` = ?,`then` = ?,`capturedAt` = ?,`gpsLat` = ?,`gpsLng` = ?,`sha256` = ?,`sessionId` = ?,`state` = ?,`sent` = ?,`error` = ?,`tries` = ?,`fileId` = ?,`createdAt` = ?,`doneAt` = ?,`sourceUri` = ?,`ownerId` = ?,`movieMatch` = ? WHERE `id` = ?"

      // The same 23 bindings as the insertion adapter, in the same order; a new column has to be
      // added to both bind methods and to every row mapping below.
      public override fun bind(statement: SupportSQLiteStatement, entity: UploadJob) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.uri)
        statement.bindString(3, entity.name)
        statement.bindString(4, entity.mime)
        statement.bindLong(5, entity.size)
        statement.bindString(6, entity.category)
        if (entity.folderId == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.folderId)
        }
        if (entity.then == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.then)
        }
        if (entity.capturedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.capturedAt)
        }
        if (entity.gpsLat == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, entity.gpsLat)
        }
        if (entity.gpsLng == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, entity.gpsLng)
        }
        if (entity.sha256 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.sha256)
        }
        if (entity.sessionId == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.sessionId)
        }
        statement.bindString(14, entity.state)
        statement.bindLong(15, entity.sent)
        if (entity.error == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, entity.error)
        }
        statement.bindLong(17, entity.tries.toLong())
        if (entity.fileId == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.fileId)
        }
        statement.bindLong(19, entity.createdAt)
        if (entity.doneAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, entity.doneAt)
        }
        if (entity.sourceUri == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, entity.sourceUri)
        }
        if (entity.ownerId == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, entity.ownerId)
        }
        if (entity.movieMatch == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, entity.movieMatch)
        }
        // The key for WHERE id = ?; a job carrying id 0, which was never inserted under that id,
        // matches nothing and the update changes no row.
        statement.bindLong(24, entity.id)
      }
    }
    this.__preparedStmtOfClaim = object : SharedSQLiteStatement(__db) {
      // The WHERE clause repeats the filters of next (owner, queued or waiting, the category test,
      // and `then` not starting with movie-subtitle-job:), so a job that next returned can be
      // claimed unless something changed it in between. A row already moved to running fails the
      // state test, so the change count tells racing callers who won: two claims of id 5 give 1 to
      // the first and 0 to the second. error is cleared on success so a requeued job does not show
      // its old failure while running.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET state = 'running', error = NULL WHERE id = ? AND ownerId = ? AND state IN ('queued','waiting') AND (? OR category NOT LIKE 'play/xxx/%') AND (`then` IS NULL OR `then` NOT LIKE 'movie-subtitle-job:%')"
    }
    this.__preparedStmtOfProgress = object : SharedSQLiteStatement(__db) {
      // The `state = 'running'` test makes progress reports on a job that was paused, requeued or
      // finished change nothing. COALESCE keeps the stored sessionId when null is passed: with
      // 'abc' stored, progress(7, u, 4096, null) sets sent to 4096 and leaves 'abc', while a
      // non-null id replaces it.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET sent = ?, sessionId = COALESCE(?, sessionId) WHERE id = ? AND ownerId = ? AND state = 'running'"
    }
    this.__preparedStmtOfRecordFile = object : SharedSQLiteStatement(__db) {
      // Unlike progress, there is no state test and no COALESCE, so passing a null sha256
      // overwrites a stored hash with NULL.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET fileId = ?, sha256 = ? WHERE id = ? AND ownerId = ?"
    }
    this.__preparedStmtOfChooseMovie = object : SharedSQLiteStatement(__db) {
      // The allowed states leave out running, done and filing, so a movie match cannot be changed
      // under a transfer that is under way or finished; the caller learns from the returned count
      // whether the value was applied.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET movieMatch = ? WHERE id = ? AND ownerId = ? AND state IN ('queued','waiting','failed','paused')"
    }
    this.__preparedStmtOfResolveSubtitleJobs = object : SharedSQLiteStatement(__db) {
      // The `then` value must match exactly, not by prefix. When the resolved value does not start
      // with movie-subtitle-job:, the affected rows stop being held back by the subtitle filter in
      // next, nextInLane and claim.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET `then` = ? WHERE ownerId = ? AND `then` = ?"
    }
    this.__preparedStmtOfCancelSubtitleJobs = object : SharedSQLiteStatement(__db) {
      // Same exact match on owner and `then` as resolveSubtitleJobs, but the rows are deleted,
      // whatever their state, including running or done.
      public override fun createQuery(): String = "DELETE FROM upload_jobs WHERE ownerId = ? AND `then` = ?"
    }
    this.__preparedStmtOfDropUnowned = object : SharedSQLiteStatement(__db) {
      // Has no parameters and ignores owners: every row with a NULL ownerId is removed.
      public override fun createQuery(): String = "DELETE FROM upload_jobs WHERE ownerId IS NULL"
    }
    this.__preparedStmtOfRepairLegacyMovieUploads = object : SharedSQLiteStatement(__db) {
      // SQLite evaluates every SET expression against the row as it was before the update, so the
      // three CASE tests on state and error see the old values even though state and error are
      // assigned in the same statement, and the order of the assignments does not matter. Example:
      // category play/movies, state failed, error 'Invalid enum value. x', tries 3 becomes
      // play/movie, queued, NULL, 0. A paused row with the same category only gets the new
      // category.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET category = 'play/movie',\n        state = CASE WHEN state = 'failed' AND error LIKE 'Invalid enum value.%' THEN 'queued' ELSE state END,\n        error = CASE WHEN state = 'failed' AND error LIKE 'Invalid enum value.%' THEN NULL ELSE error END,\n        tries = CASE WHEN state = 'failed' AND error LIKE 'Invalid enum value.%' THEN 0 ELSE tries END\n        WHERE ownerId = ? AND category = 'play/movies'"
    }
    this.__preparedStmtOfRequeueRunning = object : SharedSQLiteStatement(__db) {
      // Only state changes. sent, sessionId, error and tries keep their values, so a requeued job
      // still carries the progress fields from its last run.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET state = 'queued' WHERE state = 'running' AND ownerId = ?"
    }
    this.__preparedStmtOfRefile = object : SharedSQLiteStatement(__db) {
      // Takes no owner, so filing rows of every owner return to queued at once.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET state = 'queued' WHERE state = 'filing'"
    }
    this.__preparedStmtOfPauseAll = object : SharedSQLiteStatement(__db) {
      // Failed, done and filing rows are left alone; the state list is the same as the one
      // activeCount counts.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET state = 'paused' WHERE state IN ('queued','running','waiting')"
    }
    this.__preparedStmtOfResumeAll = object : SharedSQLiteStatement(__db) {
      // tries is kept, unlike retry; a job with tries 4 is queued again and still has 4.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET state = 'queued', error = NULL WHERE state IN ('paused','failed')"
    }
    this.__preparedStmtOfRetry = object : SharedSQLiteStatement(__db) {
      // Matches by id alone, with no owner or state test, so it also requeues a running or done
      // job and sets its tries to 0.
      public override fun createQuery(): String =
          "UPDATE upload_jobs SET state = 'queued', error = NULL, tries = 0 WHERE id = ?"
    }
    this.__preparedStmtOfPause = object : SharedSQLiteStatement(__db) {
      // Any state is overwritten, including done and failed, because only the id is tested.
      public override fun createQuery(): String = "UPDATE upload_jobs SET state = 'paused' WHERE id = ?"
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      // Removes the row whatever its state or owner.
      public override fun createQuery(): String = "DELETE FROM upload_jobs WHERE id = ?"
    }
    this.__preparedStmtOfClearDone = object : SharedSQLiteStatement(__db) {
      // Rows of every owner are removed; doneFor and doneSince then stop counting them.
      public override fun createQuery(): String = "DELETE FROM upload_jobs WHERE state = 'done'"
    }
  }

  /**
   * Returns the rowid of the new row, which is the id SQLite chose when the job's id was 0.
   * setTransactionSuccessful runs only after a successful insert, so an OR ABORT failure ends the
   * transaction without commit and the exception reaches the caller.
   */
  public override suspend fun insert(job: UploadJob): Long = CoroutinesRoom.execute(__db, true, object
      : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfUploadJob.insertAndReturnId(job)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handle's changed-row count is discarded, so updating a job whose row was deleted meanwhile
   * does nothing and reports nothing; the whole row is rewritten, so fields changed by other
   * methods since the job was read are replaced with the values in job.
   */
  public override suspend fun update(job: UploadJob): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfUploadJob.handle(job)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the job with this id or null when there is none, with no owner check.
   */
  public override suspend fun byId(id: Long): UploadJob? {
    val _sql: String = "SELECT * FROM upload_jobs WHERE id = ?"
    val _argCount: Int = 1
    // acquire takes a pooled query object sized for one argument; it goes back to the pool in the
    // finally block once the cursor is closed.
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    // The signal lets cancelling the calling coroutine abort the query while it runs.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false flag runs the read outside a transaction, since only one SELECT is issued.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<UploadJob?> {
      public override fun call(): UploadJob? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws when the result lacks a column that the mapping expects,
          // instead of reading the wrong column.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfMime: Int = getColumnIndexOrThrow(_cursor, "mime")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folderId")
          val _cursorIndexOfThen: Int = getColumnIndexOrThrow(_cursor, "then")
          val _cursorIndexOfCapturedAt: Int = getColumnIndexOrThrow(_cursor, "capturedAt")
          val _cursorIndexOfGpsLat: Int = getColumnIndexOrThrow(_cursor, "gpsLat")
          val _cursorIndexOfGpsLng: Int = getColumnIndexOrThrow(_cursor, "gpsLng")
          val _cursorIndexOfSha256: Int = getColumnIndexOrThrow(_cursor, "sha256")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfSent: Int = getColumnIndexOrThrow(_cursor, "sent")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _cursorIndexOfTries: Int = getColumnIndexOrThrow(_cursor, "tries")
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "fileId")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfDoneAt: Int = getColumnIndexOrThrow(_cursor, "doneAt")
          val _cursorIndexOfSourceUri: Int = getColumnIndexOrThrow(_cursor, "sourceUri")
          val _cursorIndexOfOwnerId: Int = getColumnIndexOrThrow(_cursor, "ownerId")
          val _cursorIndexOfMovieMatch: Int = getColumnIndexOrThrow(_cursor, "movieMatch")
          val _result: UploadJob?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpMime: String
            _tmpMime = _cursor.getString(_cursorIndexOfMime)
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpCategory: String
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
            // Each nullable column is checked with isNull first because getDouble, getLong and
            // getInt return primitives; without the check a missing gpsLat or doneAt would come
            // back as a number instead of null.
            val _tmpFolderId: String?
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId)
            }
            val _tmpThen: String?
            if (_cursor.isNull(_cursorIndexOfThen)) {
              _tmpThen = null
            } else {
              _tmpThen = _cursor.getString(_cursorIndexOfThen)
            }
            val _tmpCapturedAt: String?
            if (_cursor.isNull(_cursorIndexOfCapturedAt)) {
              _tmpCapturedAt = null
            } else {
              _tmpCapturedAt = _cursor.getString(_cursorIndexOfCapturedAt)
            }
            val _tmpGpsLat: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLat)) {
              _tmpGpsLat = null
            } else {
              _tmpGpsLat = _cursor.getDouble(_cursorIndexOfGpsLat)
            }
            val _tmpGpsLng: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLng)) {
              _tmpGpsLng = null
            } else {
              _tmpGpsLng = _cursor.getDouble(_cursorIndexOfGpsLng)
            }
            val _tmpSha256: String?
            if (_cursor.isNull(_cursorIndexOfSha256)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _cursor.getString(_cursorIndexOfSha256)
            }
            val _tmpSessionId: String?
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            }
            val _tmpState: String
            _tmpState = _cursor.getString(_cursorIndexOfState)
            val _tmpSent: Long
            _tmpSent = _cursor.getLong(_cursorIndexOfSent)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpTries: Int
            _tmpTries = _cursor.getInt(_cursorIndexOfTries)
            val _tmpFileId: String?
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpDoneAt: Long?
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null
            } else {
              _tmpDoneAt = _cursor.getLong(_cursorIndexOfDoneAt)
            }
            val _tmpSourceUri: String?
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null
            } else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri)
            }
            val _tmpOwnerId: String?
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId)
            }
            val _tmpMovieMatch: String?
            if (_cursor.isNull(_cursorIndexOfMovieMatch)) {
              _tmpMovieMatch = null
            } else {
              _tmpMovieMatch = _cursor.getString(_cursorIndexOfMovieMatch)
            }
            // The constructor arguments are positional and follow the UploadJob field order, so
            // reordering the entity's fields needs the same change here and in every other mapping
            // below.
            _result = UploadJob(_tmpId,_tmpUri,_tmpName,_tmpMime,_tmpSize,_tmpCategory,_tmpFolderId,_tmpThen,_tmpCapturedAt,_tmpGpsLat,_tmpGpsLng,_tmpSha256,_tmpSessionId,_tmpState,_tmpSent,_tmpError,_tmpTries,_tmpFileId,_tmpCreatedAt,_tmpDoneAt,_tmpSourceUri,_tmpOwnerId,_tmpMovieMatch)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Closing and releasing in finally means an exception thrown while mapping still frees
          // the cursor and returns the pooled query.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Writes fileId and sha256 for one job of one owner in its own transaction; the result is not
   * returned, so an id or owner mismatch goes unnoticed.
   */
  public override suspend fun recordFile(
    id: Long,
    owner: String,
    fileId: String,
    sha256: String?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // All four placeholders are bound on every call, so nothing from an earlier use of the
      // shared statement carries over.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfRecordFile.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, fileId)
      _argIndex = 2
      // A null sha256 is bound as NULL and, with no COALESCE in the SQL, clears any stored hash.
      if (sha256 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, sha256)
      }
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      _argIndex = 4
      _stmt.bindString(_argIndex, owner)
      try {
        __db.beginTransaction()
        try {
          // The change count is dropped; a mismatched owner or id leaves the row untouched without
          // any signal.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // The shared statement is handed back after the transaction ends, whether the update
        // committed or threw, so the next caller can take the cached compiled statement.
        __preparedStmtOfRecordFile.release(_stmt)
      }
    }
  })

  /**
   * Fire-and-forget progress write: the caller cannot tell whether the row was still running and
   * accepted the new sent value.
   */
  public override suspend fun progress(
    id: Long,
    owner: String,
    sent: Long,
    sessionId: String?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfProgress.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, sent)
      _argIndex = 2
      // Passing null binds NULL, which COALESCE in the SQL turns back into the stored sessionId,
      // so null means keep rather than clear.
      if (sessionId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, sessionId)
      }
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      _argIndex = 4
      _stmt.bindString(_argIndex, owner)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfProgress.release(_stmt)
      }
    }
  })

  /**
   * Returns 1 when movieMatch was set, or 0 when the job is missing, belongs to another owner, or
   * is running, done or filing.
   */
  public override suspend fun chooseMovie(
    id: Long,
    owner: String,
    match: String,
  ): Int = CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfChooseMovie.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, match)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _argIndex = 3
      _stmt.bindString(_argIndex, owner)
      try {
        __db.beginTransaction()
        try {
          // The count comes from executeUpdateDelete and is returned only after the transaction is
          // marked successful.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfChooseMovie.release(_stmt)
      }
    }
  })

  /**
   * Moves every job of an owner whose `then` equals waiting over to resolved. The placeholders
   * take resolved, owner and waiting in that order, not in parameter order, so swapping two of
   * them would match the wrong rows or none.
   */
  public override suspend fun resolveSubtitleJobs(
    owner: String,
    waiting: String,
    resolved: String,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfResolveSubtitleJobs.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, resolved)
      _argIndex = 2
      _stmt.bindString(_argIndex, owner)
      _argIndex = 3
      _stmt.bindString(_argIndex, waiting)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfResolveSubtitleJobs.release(_stmt)
      }
    }
  })

  /**
   * Deletes every job of an owner whose `then` equals waiting, whatever its state, in one
   * transaction.
   */
  public override suspend fun cancelSubtitleJobs(owner: String, waiting: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfCancelSubtitleJobs.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, owner)
      _argIndex = 2
      _stmt.bindString(_argIndex, waiting)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfCancelSubtitleJobs.release(_stmt)
      }
    }
  })

  /**
   * Removes rows with a NULL ownerId for every owner at once; nothing is returned.
   */
  public override suspend fun dropUnowned(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfDropUnowned.acquire()
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDropUnowned.release(__preparedStmt)
      }
    }
  })

  /**
   * Returns the number of rows whose category was play/movies, counting rows whose state was left
   * unchanged as well as the failed rows that were requeued.
   */
  public override suspend fun repairLegacyMovieUploads(owner: String): Int = CoroutinesRoom.execute(__db,
      true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfRepairLegacyMovieUploads.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, owner)
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfRepairLegacyMovieUploads.release(_stmt)
      }
    }
  })

  /**
   * Returns 1 when this call moved the job to running and 0 otherwise: the job is gone, belongs to
   * another owner, is not queued or waiting, is held back by the category or subtitle filter, or
   * another caller claimed it first.
   */
  public override suspend fun claim(
    id: Long,
    owner: String,
    allowAdult: Boolean,
  ): Int = CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClaim.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _argIndex = 2
      _stmt.bindString(_argIndex, owner)
      _argIndex = 3
      // SQLite has no boolean type. 1 makes `? OR category NOT LIKE ...` true for every row, while
      // 0 leaves the category test to decide, and LIKE ignores ASCII case, so PLAY/XXX/ rows are
      // excluded as well.
      val _tmp: Int = if (allowAdult) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClaim.release(_stmt)
      }
    }
  })

  /**
   * Returns this owner's running jobs to queued so next can pick them again; jobs of other owners
   * keep running.
   */
  public override suspend fun requeueRunning(owner: String): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfRequeueRunning.acquire()
      var _argIndex: Int = 1
      __preparedStmt.bindString(_argIndex, owner)
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfRequeueRunning.release(__preparedStmt)
      }
    }
  })

  /**
   * Requeues every filing job for every owner; nothing is returned.
   */
  public override suspend fun refile(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfRefile.acquire()
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfRefile.release(__preparedStmt)
      }
    }
  })

  /**
   * Pauses queued, running and waiting jobs for every owner. A running job that is paused then
   * ignores later progress calls, because progress requires running.
   */
  public override suspend fun pauseAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfPauseAll.acquire()
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfPauseAll.release(__preparedStmt)
      }
    }
  })

  /**
   * Requeues every paused and failed job for every owner and clears its error; tries keep their
   * values.
   */
  public override suspend fun resumeAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfResumeAll.acquire()
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfResumeAll.release(__preparedStmt)
      }
    }
  })

  /**
   * Requeues one job by id whatever its state and sets tries to 0, so it also restarts a done job.
   */
  public override suspend fun retry(id: Long): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfRetry.acquire()
      var _argIndex: Int = 1
      __preparedStmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfRetry.release(__preparedStmt)
      }
    }
  })

  /**
   * Sets one job to paused by id, with no state or owner test.
   */
  public override suspend fun pause(id: Long): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfPause.acquire()
      var _argIndex: Int = 1
      __preparedStmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfPause.release(__preparedStmt)
      }
    }
  })

  /**
   * Deletes one job by id, with no state or owner test; an unknown id deletes nothing.
   */
  public override suspend fun delete(id: Long): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      var _argIndex: Int = 1
      __preparedStmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete.release(__preparedStmt)
      }
    }
  })

  /**
   * Deletes every done job for every owner.
   */
  public override suspend fun clearDone(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val __preparedStmt: SupportSQLiteStatement = __preparedStmtOfClearDone.acquire()
      try {
        __db.beginTransaction()
        try {
          __preparedStmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearDone.release(__preparedStmt)
      }
    }
  })

  /**
   * Returns the oldest job this owner may claim, or null. The read reserves nothing; only claim
   * moves the job to running, so two callers can both get the same job here and one of them then
   * gets 0 from claim.
   */
  public override suspend fun next(owner: String, allowAdult: Boolean): UploadJob? {
    // Ties on createdAt are broken by id: two jobs created at 1000 with ids 4 and 9 return id 4
    // first; LIMIT 1 keeps only that row.
    val _sql: String = "SELECT * FROM upload_jobs WHERE ownerId = ? AND state IN ('queued','waiting') AND (? OR category NOT LIKE 'play/xxx/%') AND (`then` IS NULL OR `then` NOT LIKE 'movie-subtitle-job:%') ORDER BY createdAt ASC, id ASC LIMIT 1"
    val _argCount: Int = 2
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, owner)
    _argIndex = 2
    // 1 lets play/xxx/ categories through and 0 keeps them out; LIKE ignores ASCII case.
    val _tmp: Int = if (allowAdult) 1 else 0
    _statement.bindLong(_argIndex, _tmp.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<UploadJob?> {
      public override fun call(): UploadJob? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfMime: Int = getColumnIndexOrThrow(_cursor, "mime")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folderId")
          val _cursorIndexOfThen: Int = getColumnIndexOrThrow(_cursor, "then")
          val _cursorIndexOfCapturedAt: Int = getColumnIndexOrThrow(_cursor, "capturedAt")
          val _cursorIndexOfGpsLat: Int = getColumnIndexOrThrow(_cursor, "gpsLat")
          val _cursorIndexOfGpsLng: Int = getColumnIndexOrThrow(_cursor, "gpsLng")
          val _cursorIndexOfSha256: Int = getColumnIndexOrThrow(_cursor, "sha256")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfSent: Int = getColumnIndexOrThrow(_cursor, "sent")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _cursorIndexOfTries: Int = getColumnIndexOrThrow(_cursor, "tries")
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "fileId")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfDoneAt: Int = getColumnIndexOrThrow(_cursor, "doneAt")
          val _cursorIndexOfSourceUri: Int = getColumnIndexOrThrow(_cursor, "sourceUri")
          val _cursorIndexOfOwnerId: Int = getColumnIndexOrThrow(_cursor, "ownerId")
          val _cursorIndexOfMovieMatch: Int = getColumnIndexOrThrow(_cursor, "movieMatch")
          val _result: UploadJob?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpMime: String
            _tmpMime = _cursor.getString(_cursorIndexOfMime)
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpCategory: String
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
            val _tmpFolderId: String?
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId)
            }
            val _tmpThen: String?
            if (_cursor.isNull(_cursorIndexOfThen)) {
              _tmpThen = null
            } else {
              _tmpThen = _cursor.getString(_cursorIndexOfThen)
            }
            val _tmpCapturedAt: String?
            if (_cursor.isNull(_cursorIndexOfCapturedAt)) {
              _tmpCapturedAt = null
            } else {
              _tmpCapturedAt = _cursor.getString(_cursorIndexOfCapturedAt)
            }
            val _tmpGpsLat: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLat)) {
              _tmpGpsLat = null
            } else {
              _tmpGpsLat = _cursor.getDouble(_cursorIndexOfGpsLat)
            }
            val _tmpGpsLng: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLng)) {
              _tmpGpsLng = null
            } else {
              _tmpGpsLng = _cursor.getDouble(_cursorIndexOfGpsLng)
            }
            val _tmpSha256: String?
            if (_cursor.isNull(_cursorIndexOfSha256)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _cursor.getString(_cursorIndexOfSha256)
            }
            val _tmpSessionId: String?
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            }
            val _tmpState: String
            _tmpState = _cursor.getString(_cursorIndexOfState)
            val _tmpSent: Long
            _tmpSent = _cursor.getLong(_cursorIndexOfSent)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpTries: Int
            _tmpTries = _cursor.getInt(_cursorIndexOfTries)
            val _tmpFileId: String?
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpDoneAt: Long?
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null
            } else {
              _tmpDoneAt = _cursor.getLong(_cursorIndexOfDoneAt)
            }
            val _tmpSourceUri: String?
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null
            } else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri)
            }
            val _tmpOwnerId: String?
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId)
            }
            val _tmpMovieMatch: String?
            if (_cursor.isNull(_cursorIndexOfMovieMatch)) {
              _tmpMovieMatch = null
            } else {
              _tmpMovieMatch = _cursor.getString(_cursorIndexOfMovieMatch)
            }
            _result = UploadJob(_tmpId,_tmpUri,_tmpName,_tmpMime,_tmpSize,_tmpCategory,_tmpFolderId,_tmpThen,_tmpCapturedAt,_tmpGpsLat,_tmpGpsLng,_tmpSha256,_tmpSessionId,_tmpState,_tmpSent,_tmpError,_tmpTries,_tmpFileId,_tmpCreatedAt,_tmpDoneAt,_tmpSourceUri,_tmpOwnerId,_tmpMovieMatch)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun nextInLane(
    owner: String,
    lane: String,
    allowAdult: Boolean,
  ): UploadJob? {
    // The lane of a job is derived in SQL from its category and uri.
    val _sql: String = "SELECT * FROM upload_jobs WHERE ownerId = ? AND state IN ('queued','waiting') AND (? OR category NOT LIKE 'play/xxx/%') AND (`then` IS NULL OR `then` NOT LIKE 'movie-subtitle-job:%') AND (CASE\n        WHEN category = 'chat' THEN 'chat'\n        WHEN uri LIKE 'file:%/torrent/%' THEN 'torrent'\n        WHEN category IN ('stories','shorts','videos','vlogs') THEN 'stories'\n        WHEN category LIKE 'play/xxx/%' THEN 'adult'\n        WHEN category LIKE 'play/%' THEN 'play'\n        WHEN category = 'drive' THEN 'files'\n        WHEN category = 'life' THEN 'life'\n        ELSE 'tools' END) = ? ORDER BY createdAt ASC, id ASC LIMIT 1"
    // Three placeholders: owner, allowAdult as 1 or 0, and lane, which must equal one of chat,
    // torrent, stories, adult, play, files, life or tools exactly; any other string always gives
    // null.
    val _argCount: Int = 3
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, owner)
    _argIndex = 2
    val _tmp: Int = if (allowAdult) 1 else 0
    _statement.bindLong(_argIndex, _tmp.toLong())
    _argIndex = 3
    // The lane is compared with = and SQLite's default binary collation, so case matters here,
    // unlike the LIKE tests inside the CASE, which ignore ASCII case.
    _statement.bindString(_argIndex, lane)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<UploadJob?> {
      public override fun call(): UploadJob? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfMime: Int = getColumnIndexOrThrow(_cursor, "mime")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folderId")
          val _cursorIndexOfThen: Int = getColumnIndexOrThrow(_cursor, "then")
          val _cursorIndexOfCapturedAt: Int = getColumnIndexOrThrow(_cursor, "capturedAt")
          val _cursorIndexOfGpsLat: Int = getColumnIndexOrThrow(_cursor, "gpsLat")
          val _cursorIndexOfGpsLng: Int = getColumnIndexOrThrow(_cursor, "gpsLng")
          val _cursorIndexOfSha256: Int = getColumnIndexOrThrow(_cursor, "sha256")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfSent: Int = getColumnIndexOrThrow(_cursor, "sent")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _cursorIndexOfTries: Int = getColumnIndexOrThrow(_cursor, "tries")
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "fileId")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfDoneAt: Int = getColumnIndexOrThrow(_cursor, "doneAt")
          val _cursorIndexOfSourceUri: Int = getColumnIndexOrThrow(_cursor, "sourceUri")
          val _cursorIndexOfOwnerId: Int = getColumnIndexOrThrow(_cursor, "ownerId")
          val _cursorIndexOfMovieMatch: Int = getColumnIndexOrThrow(_cursor, "movieMatch")
          val _result: UploadJob?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpMime: String
            _tmpMime = _cursor.getString(_cursorIndexOfMime)
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpCategory: String
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
            val _tmpFolderId: String?
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId)
            }
            val _tmpThen: String?
            if (_cursor.isNull(_cursorIndexOfThen)) {
              _tmpThen = null
            } else {
              _tmpThen = _cursor.getString(_cursorIndexOfThen)
            }
            val _tmpCapturedAt: String?
            if (_cursor.isNull(_cursorIndexOfCapturedAt)) {
              _tmpCapturedAt = null
            } else {
              _tmpCapturedAt = _cursor.getString(_cursorIndexOfCapturedAt)
            }
            val _tmpGpsLat: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLat)) {
              _tmpGpsLat = null
            } else {
              _tmpGpsLat = _cursor.getDouble(_cursorIndexOfGpsLat)
            }
            val _tmpGpsLng: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLng)) {
              _tmpGpsLng = null
            } else {
              _tmpGpsLng = _cursor.getDouble(_cursorIndexOfGpsLng)
            }
            val _tmpSha256: String?
            if (_cursor.isNull(_cursorIndexOfSha256)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _cursor.getString(_cursorIndexOfSha256)
            }
            val _tmpSessionId: String?
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            }
            val _tmpState: String
            _tmpState = _cursor.getString(_cursorIndexOfState)
            val _tmpSent: Long
            _tmpSent = _cursor.getLong(_cursorIndexOfSent)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpTries: Int
            _tmpTries = _cursor.getInt(_cursorIndexOfTries)
            val _tmpFileId: String?
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpDoneAt: Long?
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null
            } else {
              _tmpDoneAt = _cursor.getLong(_cursorIndexOfDoneAt)
            }
            val _tmpSourceUri: String?
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null
            } else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri)
            }
            val _tmpOwnerId: String?
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId)
            }
            val _tmpMovieMatch: String?
            if (_cursor.isNull(_cursorIndexOfMovieMatch)) {
              _tmpMovieMatch = null
            } else {
              _tmpMovieMatch = _cursor.getString(_cursorIndexOfMovieMatch)
            }
            _result = UploadJob(_tmpId,_tmpUri,_tmpName,_tmpMime,_tmpSize,_tmpCategory,_tmpFolderId,_tmpThen,_tmpCapturedAt,_tmpGpsLat,_tmpGpsLng,_tmpSha256,_tmpSessionId,_tmpState,_tmpSent,_tmpError,_tmpTries,_tmpFileId,_tmpCreatedAt,_tmpDoneAt,_tmpSourceUri,_tmpOwnerId,_tmpMovieMatch)
          } else {
            _result = null
          }
          // Null means no claimable job in this lane, even when other lanes still have work.
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every failed job of every owner in no set order, since the query has neither an owner
   * filter nor ORDER BY.
   */
  public override suspend fun failed(): List<UploadJob> {
    val _sql: String = "SELECT * FROM upload_jobs WHERE state = 'failed'"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<UploadJob>> {
      public override fun call(): List<UploadJob> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfMime: Int = getColumnIndexOrThrow(_cursor, "mime")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folderId")
          val _cursorIndexOfThen: Int = getColumnIndexOrThrow(_cursor, "then")
          val _cursorIndexOfCapturedAt: Int = getColumnIndexOrThrow(_cursor, "capturedAt")
          val _cursorIndexOfGpsLat: Int = getColumnIndexOrThrow(_cursor, "gpsLat")
          val _cursorIndexOfGpsLng: Int = getColumnIndexOrThrow(_cursor, "gpsLng")
          val _cursorIndexOfSha256: Int = getColumnIndexOrThrow(_cursor, "sha256")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfSent: Int = getColumnIndexOrThrow(_cursor, "sent")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _cursorIndexOfTries: Int = getColumnIndexOrThrow(_cursor, "tries")
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "fileId")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfDoneAt: Int = getColumnIndexOrThrow(_cursor, "doneAt")
          val _cursorIndexOfSourceUri: Int = getColumnIndexOrThrow(_cursor, "sourceUri")
          val _cursorIndexOfOwnerId: Int = getColumnIndexOrThrow(_cursor, "ownerId")
          val _cursorIndexOfMovieMatch: Int = getColumnIndexOrThrow(_cursor, "movieMatch")
          // Sized from the cursor's row count; each row is mapped column by column in the same way
          // as byId.
          val _result: MutableList<UploadJob> = ArrayList<UploadJob>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: UploadJob
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpMime: String
            _tmpMime = _cursor.getString(_cursorIndexOfMime)
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpCategory: String
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
            val _tmpFolderId: String?
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId)
            }
            val _tmpThen: String?
            if (_cursor.isNull(_cursorIndexOfThen)) {
              _tmpThen = null
            } else {
              _tmpThen = _cursor.getString(_cursorIndexOfThen)
            }
            val _tmpCapturedAt: String?
            if (_cursor.isNull(_cursorIndexOfCapturedAt)) {
              _tmpCapturedAt = null
            } else {
              _tmpCapturedAt = _cursor.getString(_cursorIndexOfCapturedAt)
            }
            val _tmpGpsLat: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLat)) {
              _tmpGpsLat = null
            } else {
              _tmpGpsLat = _cursor.getDouble(_cursorIndexOfGpsLat)
            }
            val _tmpGpsLng: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLng)) {
              _tmpGpsLng = null
            } else {
              _tmpGpsLng = _cursor.getDouble(_cursorIndexOfGpsLng)
            }
            val _tmpSha256: String?
            if (_cursor.isNull(_cursorIndexOfSha256)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _cursor.getString(_cursorIndexOfSha256)
            }
            val _tmpSessionId: String?
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            }
            val _tmpState: String
            _tmpState = _cursor.getString(_cursorIndexOfState)
            val _tmpSent: Long
            _tmpSent = _cursor.getLong(_cursorIndexOfSent)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpTries: Int
            _tmpTries = _cursor.getInt(_cursorIndexOfTries)
            val _tmpFileId: String?
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpDoneAt: Long?
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null
            } else {
              _tmpDoneAt = _cursor.getLong(_cursorIndexOfDoneAt)
            }
            val _tmpSourceUri: String?
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null
            } else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri)
            }
            val _tmpOwnerId: String?
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId)
            }
            val _tmpMovieMatch: String?
            if (_cursor.isNull(_cursorIndexOfMovieMatch)) {
              _tmpMovieMatch = null
            } else {
              _tmpMovieMatch = _cursor.getString(_cursorIndexOfMovieMatch)
            }
            _item = UploadJob(_tmpId,_tmpUri,_tmpName,_tmpMime,_tmpSize,_tmpCategory,_tmpFolderId,_tmpThen,_tmpCapturedAt,_tmpGpsLat,_tmpGpsLng,_tmpSha256,_tmpSessionId,_tmpState,_tmpSent,_tmpError,_tmpTries,_tmpFileId,_tmpCreatedAt,_tmpDoneAt,_tmpSourceUri,_tmpOwnerId,_tmpMovieMatch)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the uri of every row of every owner in no set order; a uri appears once per job that
   * holds it, so duplicates can occur.
   */
  public override suspend fun allUris(): List<String> {
    val _sql: String = "SELECT uri FROM upload_jobs"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String> = ArrayList<String>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: String
            // Index 0 is the only column, since the query selects uri alone.
            _item = _cursor.getString(0)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * A Flow of this owner's jobs, newest first, in every state including done and failed; play/xxx/
   * categories appear only when allowAdult is true.
   */
  public override fun all(owner: String, allowAdult: Boolean): Flow<List<UploadJob>> {
    // There is no id tie-break, so jobs with equal createdAt can come in any order between
    // emissions.
    val _sql: String = "SELECT * FROM upload_jobs WHERE ownerId = ? AND (? OR category NOT LIKE 'play/xxx/%') ORDER BY createdAt DESC"
    val _argCount: Int = 2
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, owner)
    _argIndex = 2
    val _tmp: Int = if (allowAdult) 1 else 0
    _statement.bindLong(_argIndex, _tmp.toLong())
    // createFlow runs call again whenever Room reports a change to upload_jobs and emits a new
    // list each time. The same bound statement serves every run, so call closes only its cursor
    // and leaves the statement alone.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("upload_jobs"), object :
        Callable<List<UploadJob>> {
      public override fun call(): List<UploadJob> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfMime: Int = getColumnIndexOrThrow(_cursor, "mime")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folderId")
          val _cursorIndexOfThen: Int = getColumnIndexOrThrow(_cursor, "then")
          val _cursorIndexOfCapturedAt: Int = getColumnIndexOrThrow(_cursor, "capturedAt")
          val _cursorIndexOfGpsLat: Int = getColumnIndexOrThrow(_cursor, "gpsLat")
          val _cursorIndexOfGpsLng: Int = getColumnIndexOrThrow(_cursor, "gpsLng")
          val _cursorIndexOfSha256: Int = getColumnIndexOrThrow(_cursor, "sha256")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfSent: Int = getColumnIndexOrThrow(_cursor, "sent")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _cursorIndexOfTries: Int = getColumnIndexOrThrow(_cursor, "tries")
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "fileId")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfDoneAt: Int = getColumnIndexOrThrow(_cursor, "doneAt")
          val _cursorIndexOfSourceUri: Int = getColumnIndexOrThrow(_cursor, "sourceUri")
          val _cursorIndexOfOwnerId: Int = getColumnIndexOrThrow(_cursor, "ownerId")
          val _cursorIndexOfMovieMatch: Int = getColumnIndexOrThrow(_cursor, "movieMatch")
          val _result: MutableList<UploadJob> = ArrayList<UploadJob>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: UploadJob
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpMime: String
            _tmpMime = _cursor.getString(_cursorIndexOfMime)
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpCategory: String
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
            val _tmpFolderId: String?
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId)
            }
            val _tmpThen: String?
            if (_cursor.isNull(_cursorIndexOfThen)) {
              _tmpThen = null
            } else {
              _tmpThen = _cursor.getString(_cursorIndexOfThen)
            }
            val _tmpCapturedAt: String?
            if (_cursor.isNull(_cursorIndexOfCapturedAt)) {
              _tmpCapturedAt = null
            } else {
              _tmpCapturedAt = _cursor.getString(_cursorIndexOfCapturedAt)
            }
            val _tmpGpsLat: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLat)) {
              _tmpGpsLat = null
            } else {
              _tmpGpsLat = _cursor.getDouble(_cursorIndexOfGpsLat)
            }
            val _tmpGpsLng: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLng)) {
              _tmpGpsLng = null
            } else {
              _tmpGpsLng = _cursor.getDouble(_cursorIndexOfGpsLng)
            }
            val _tmpSha256: String?
            if (_cursor.isNull(_cursorIndexOfSha256)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _cursor.getString(_cursorIndexOfSha256)
            }
            val _tmpSessionId: String?
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            }
            val _tmpState: String
            _tmpState = _cursor.getString(_cursorIndexOfState)
            val _tmpSent: Long
            _tmpSent = _cursor.getLong(_cursorIndexOfSent)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpTries: Int
            _tmpTries = _cursor.getInt(_cursorIndexOfTries)
            val _tmpFileId: String?
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpDoneAt: Long?
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null
            } else {
              _tmpDoneAt = _cursor.getLong(_cursorIndexOfDoneAt)
            }
            val _tmpSourceUri: String?
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null
            } else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri)
            }
            val _tmpOwnerId: String?
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId)
            }
            val _tmpMovieMatch: String?
            if (_cursor.isNull(_cursorIndexOfMovieMatch)) {
              _tmpMovieMatch = null
            } else {
              _tmpMovieMatch = _cursor.getString(_cursorIndexOfMovieMatch)
            }
            _item = UploadJob(_tmpId,_tmpUri,_tmpName,_tmpMime,_tmpSize,_tmpCategory,_tmpFolderId,_tmpThen,_tmpCapturedAt,_tmpGpsLat,_tmpGpsLng,_tmpSha256,_tmpSessionId,_tmpState,_tmpSent,_tmpError,_tmpTries,_tmpFileId,_tmpCreatedAt,_tmpDoneAt,_tmpSourceUri,_tmpOwnerId,_tmpMovieMatch)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled query goes back to the pool only when the callable is garbage-collected,
      // because every later emission still needs the bound statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the number of this owner's queued, running and waiting jobs, and re-emits on every
   * change to upload_jobs. play/xxx/ categories are always left out, since no allowAdult flag is
   * taken, while paused and filing jobs are not counted.
   */
  public override fun activeCount(owner: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM upload_jobs WHERE ownerId = ? AND state IN ('queued','running','waiting') AND category NOT LIKE 'play/xxx/%'"
    val _argCount: Int = 1
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, owner)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("upload_jobs"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) always returns one row, so the 0 fallback is used only when the cursor is
          // empty.
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Released at collection time for the same reason as in all: each emission re-runs the bound
      // statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits how many of this owner's jobs are done with `then` equal to the given value, and
   * re-emits on every change to upload_jobs; clearDone and delete lower the count.
   */
  public override fun doneFor(owner: String, then: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM upload_jobs WHERE ownerId = ? AND state = 'done' AND `then` = ?"
    val _argCount: Int = 2
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, owner)
    _argIndex = 2
    _statement.bindString(_argIndex, then)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("upload_jobs"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // One row is always returned by COUNT(*); 0 is the fallback for an empty cursor.
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns done jobs of every owner whose doneAt is strictly after since; a job finished exactly
   * at since is left out, and a NULL doneAt never matches because any comparison with NULL is not
   * true.
   */
  public override suspend fun doneSince(since: Long): List<UploadJob> {
    val _sql: String = "SELECT * FROM upload_jobs WHERE state = 'done' AND doneAt > ?"
    val _argCount: Int = 1
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, since)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<UploadJob>> {
      public override fun call(): List<UploadJob> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfMime: Int = getColumnIndexOrThrow(_cursor, "mime")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folderId")
          val _cursorIndexOfThen: Int = getColumnIndexOrThrow(_cursor, "then")
          val _cursorIndexOfCapturedAt: Int = getColumnIndexOrThrow(_cursor, "capturedAt")
          val _cursorIndexOfGpsLat: Int = getColumnIndexOrThrow(_cursor, "gpsLat")
          val _cursorIndexOfGpsLng: Int = getColumnIndexOrThrow(_cursor, "gpsLng")
          val _cursorIndexOfSha256: Int = getColumnIndexOrThrow(_cursor, "sha256")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfSent: Int = getColumnIndexOrThrow(_cursor, "sent")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _cursorIndexOfTries: Int = getColumnIndexOrThrow(_cursor, "tries")
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "fileId")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfDoneAt: Int = getColumnIndexOrThrow(_cursor, "doneAt")
          val _cursorIndexOfSourceUri: Int = getColumnIndexOrThrow(_cursor, "sourceUri")
          val _cursorIndexOfOwnerId: Int = getColumnIndexOrThrow(_cursor, "ownerId")
          val _cursorIndexOfMovieMatch: Int = getColumnIndexOrThrow(_cursor, "movieMatch")
          // Pre-sized from the cursor's row count; with no ORDER BY, rows come in whatever order
          // SQLite returns them.
          val _result: MutableList<UploadJob> = ArrayList<UploadJob>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: UploadJob
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpMime: String
            _tmpMime = _cursor.getString(_cursorIndexOfMime)
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpCategory: String
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
            val _tmpFolderId: String?
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId)
            }
            val _tmpThen: String?
            if (_cursor.isNull(_cursorIndexOfThen)) {
              _tmpThen = null
            } else {
              _tmpThen = _cursor.getString(_cursorIndexOfThen)
            }
            val _tmpCapturedAt: String?
            if (_cursor.isNull(_cursorIndexOfCapturedAt)) {
              _tmpCapturedAt = null
            } else {
              _tmpCapturedAt = _cursor.getString(_cursorIndexOfCapturedAt)
            }
            val _tmpGpsLat: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLat)) {
              _tmpGpsLat = null
            } else {
              _tmpGpsLat = _cursor.getDouble(_cursorIndexOfGpsLat)
            }
            val _tmpGpsLng: Double?
            if (_cursor.isNull(_cursorIndexOfGpsLng)) {
              _tmpGpsLng = null
            } else {
              _tmpGpsLng = _cursor.getDouble(_cursorIndexOfGpsLng)
            }
            val _tmpSha256: String?
            if (_cursor.isNull(_cursorIndexOfSha256)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _cursor.getString(_cursorIndexOfSha256)
            }
            val _tmpSessionId: String?
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            }
            val _tmpState: String
            _tmpState = _cursor.getString(_cursorIndexOfState)
            val _tmpSent: Long
            _tmpSent = _cursor.getLong(_cursorIndexOfSent)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpTries: Int
            _tmpTries = _cursor.getInt(_cursorIndexOfTries)
            val _tmpFileId: String?
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpDoneAt: Long?
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null
            } else {
              _tmpDoneAt = _cursor.getLong(_cursorIndexOfDoneAt)
            }
            val _tmpSourceUri: String?
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null
            } else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri)
            }
            val _tmpOwnerId: String?
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId)
            }
            val _tmpMovieMatch: String?
            if (_cursor.isNull(_cursorIndexOfMovieMatch)) {
              _tmpMovieMatch = null
            } else {
              _tmpMovieMatch = _cursor.getString(_cursorIndexOfMovieMatch)
            }
            _item = UploadJob(_tmpId,_tmpUri,_tmpName,_tmpMime,_tmpSize,_tmpCategory,_tmpFolderId,_tmpThen,_tmpCapturedAt,_tmpGpsLat,_tmpGpsLng,_tmpSha256,_tmpSessionId,_tmpState,_tmpSent,_tmpError,_tmpTries,_tmpFileId,_tmpCreatedAt,_tmpDoneAt,_tmpSourceUri,_tmpOwnerId,_tmpMovieMatch)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Reports that no type converters are required, since every column maps directly to a string,
   * long, int or double.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
