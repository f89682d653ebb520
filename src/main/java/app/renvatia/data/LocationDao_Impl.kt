/*
 * Room code for LocationDao, written by hand in the style of the generated UploadJobDao_Impl: one
 * insertion adapter, shared statements for the fixed updates and deletes, statements compiled per
 * call for the id lists, and pooled queries mapped to GpsPoint by column name.
 */
package app.renvatia.data

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class LocationDao_Impl(
  private val __db: RoomDatabase,
) : LocationDao {
  private val __insertionAdapterOfGpsPoint: EntityInsertionAdapter<GpsPoint> = object :
      EntityInsertionAdapter<GpsPoint>(__db) {
    // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns a new row id; a nonzero id
    // replaces the row that already has that id.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `gps_points` (`id`,`timestamp`,`lat`,`lng`,`speedKmh`,`accuracyM`,`bearing`,`altitudeM`,`batteryLevel`,`isCharging`,`isMoving`,`activity`,`odometerM`,`verticalAccuracyM`,`speedAccuracyMps`,`bearingAccuracyDeg`,`fixProvider`,`isMock`,`gnssSatsUsed`,`gnssSatsVisible`,`gnssAvgCn0`,`netType`,`pressureHpa`,`ownerId`,`status`,`retry_count`,`last_retry_at`,`captured_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Bind indexes 1 to 28 follow the column list in createQuery; a new GpsPoint column needs a
    // column name, a placeholder, a bind here and a read in readGpsPoint.
    protected override fun bind(statement: SupportSQLiteStatement, entity: GpsPoint) {
      statement.bindLong(1, entity.id)
      statement.bindString(2, entity.timestamp)
      statement.bindDouble(3, entity.lat)
      statement.bindDouble(4, entity.lng)
      statement.bindDouble(5, entity.speedKmh.toDouble())
      statement.bindDouble(6, entity.accuracyM.toDouble())
      // Nullable Floats and Ints are converted to Double or Long before bindNullable, which binds
      // any other type as text.
      bindNullable(statement, 7, entity.bearing?.toDouble())
      bindNullable(statement, 8, entity.altitudeM)
      statement.bindDouble(9, entity.batteryLevel.toDouble())
      statement.bindLong(10, if (entity.isCharging) 1L else 0L)
      statement.bindLong(11, if (entity.isMoving) 1L else 0L)
      statement.bindString(12, entity.activity)
      statement.bindDouble(13, entity.odometerM)
      bindNullable(statement, 14, entity.verticalAccuracyM?.toDouble())
      bindNullable(statement, 15, entity.speedAccuracyMps?.toDouble())
      bindNullable(statement, 16, entity.bearingAccuracyDeg?.toDouble())
      bindNullable(statement, 17, entity.fixProvider)
      statement.bindLong(18, if (entity.isMock) 1L else 0L)
      bindNullable(statement, 19, entity.gnssSatsUsed?.toLong())
      bindNullable(statement, 20, entity.gnssSatsVisible?.toLong())
      bindNullable(statement, 21, entity.gnssAvgCn0?.toDouble())
      bindNullable(statement, 22, entity.netType)
      bindNullable(statement, 23, entity.pressureHpa?.toDouble())
      bindNullable(statement, 24, entity.ownerId)
      statement.bindLong(25, entity.status.toLong())
      statement.bindLong(26, entity.retryCount.toLong())
      statement.bindLong(27, entity.lastAttemptMs)
      statement.bindLong(28, entity.capturedAt)
    }
  }

  /**
   * Each shared statement is compiled once and reused; runShared acquires it, binds it and
   * releases it for every call.
   */
  private val __preparedStmtOfDelete: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM gps_points WHERE id = ?"
  }

  private val __preparedStmtOfDropOwner: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM gps_points WHERE ownerId = ?"
  }

  /**
   * A separate statement is needed because "ownerId = ?" never matches a NULL column in SQL.
   */
  private val __preparedStmtOfDropUnowned: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM gps_points WHERE ownerId IS NULL"
  }

  private val __preparedStmtOfIncrementRetry: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    // The count is raised inside SQL without reading the row; the time binds to placeholder 1 and
    // the id to placeholder 2.
    public override fun createQuery(): String =
        "UPDATE gps_points SET retry_count = retry_count + 1, last_retry_at = ? WHERE id = ?"
  }

  /**
   * The insert runs in a write transaction and returns the row id that SQLite reports for the
   * inserted or replaced row.
   */
  public override suspend fun insert(point: GpsPoint): Long = CoroutinesRoom.execute(__db, true,
      Callable<Long> {
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfGpsPoint.insertAndReturnId(point)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Deleting an id that no longer exists changes no rows and raises no error.
   */
  public override suspend fun delete(id: Long): Unit = runShared(__db, __preparedStmtOfDelete) {
    it.bindLong(1, id)
  }

  public override suspend fun dropOwner(ownerId: String): Unit = runShared(__db, __preparedStmtOfDropOwner) {
    it.bindString(1, ownerId)
  }

  public override suspend fun dropUnowned(): Unit = runShared(__db, __preparedStmtOfDropUnowned) {}

  public override suspend fun incrementRetry(id: Long, now: Long): Unit =
      runShared(__db, __preparedStmtOfIncrementRetry) {
    it.bindLong(1, now)
    it.bindLong(2, id)
  }

  /**
   * No leading values, so the ids fill every placeholder; an empty list builds "IN ()", which
   * SQLite accepts and which matches no row.
   */
  public override suspend fun deleteAll(ids: List<Long>): Unit = runList(
      "DELETE FROM gps_points WHERE id IN (", ids, emptyList())

  /**
   * The time is bound first; for ids [7, 9] and now 1000 the SQL ends "WHERE id IN (?,?)" and the
   * bound values are 1000, 7, 9.
   */
  public override suspend fun incrementRetryAll(ids: List<Long>, now: Long): Unit = runList(
      "UPDATE gps_points SET retry_count = retry_count + 1, last_retry_at = ? WHERE id IN (", ids,
      listOf(now))

  /**
   * Only rows with status 0 for this owner are returned, oldest captured_at first, and at most
   * limit of them.
   */
  public override suspend fun getPending(ownerId: String, limit: Int): List<GpsPoint> {
    val _sql: String =
        "SELECT * FROM gps_points WHERE status = 0 AND ownerId = ? ORDER BY captured_at ASC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    _statement.bindString(1, ownerId)
    _statement.bindLong(2, limit.toLong())
    // The cancellation signal lets a cancelled coroutine stop the running query; the statement
    // goes back to the pool in the finally block, so it must not be used after this call.
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<List<GpsPoint>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _result: MutableList<GpsPoint> = ArrayList<GpsPoint>(_cursor.count)
        while (_cursor.moveToNext()) {
          _result.add(readGpsPoint(_cursor))
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * The count covers pending rows of every owner, unlike getPending, and the Flow runs the query
   * again on each change to gps_points.
   */
  public override fun queueSize(): Flow<Int> {
    val _statement: RoomSQLiteQuery = acquire("SELECT COUNT(*) FROM gps_points WHERE status = 0", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("gps_points"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // COUNT(*) always yields one row; the 0 applies only if the cursor comes back empty.
          return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
          _cursor.close()
        }
      }

      // The statement is reused for every emission of the Flow, so it is released only when the
      // callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  // Compiles [prefix] with one placeholder per id and a closing bracket; [leading] values bind
  // first, then the ids.
  private suspend fun runList(prefix: String, ids: List<Long>, leading: List<Long>): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    // The SQL is built and compiled on each call because the number of placeholders depends on the
    // size of ids.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append(prefix)
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
    var _argIndex: Int = 1
    // The leading values take the first indexes and the ids follow, matching their order in the
    // SQL.
    for (_item: Long in leading + ids) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Columns are found by name, so any column order from SELECT * works; a missing column makes
   * getColumnIndexOrThrow throw.
   */
  private fun readGpsPoint(_cursor: Cursor): GpsPoint {
    fun col(name: String): Int = getColumnIndexOrThrow(_cursor, name)
    // These helpers return null for SQL NULL; columns that are not nullable are read straight from
    // the cursor.
    fun float(name: String): Float? = col(name).let { if (_cursor.isNull(it)) null else _cursor.getFloat(it) }
    fun int(name: String): Int? = col(name).let { if (_cursor.isNull(it)) null else _cursor.getInt(it) }
    fun string(name: String): String? = col(name).let { if (_cursor.isNull(it)) null else _cursor.getString(it) }
    return GpsPoint(
      id = _cursor.getLong(col("id")),
      timestamp = _cursor.getString(col("timestamp")),
      lat = _cursor.getDouble(col("lat")),
      lng = _cursor.getDouble(col("lng")),
      speedKmh = _cursor.getFloat(col("speedKmh")),
      accuracyM = _cursor.getFloat(col("accuracyM")),
      bearing = float("bearing"),
      altitudeM = col("altitudeM").let { if (_cursor.isNull(it)) null else _cursor.getDouble(it) },
      batteryLevel = _cursor.getFloat(col("batteryLevel")),
      isCharging = _cursor.getInt(col("isCharging")) != 0,
      isMoving = _cursor.getInt(col("isMoving")) != 0,
      activity = _cursor.getString(col("activity")),
      odometerM = _cursor.getDouble(col("odometerM")),
      verticalAccuracyM = float("verticalAccuracyM"),
      speedAccuracyMps = float("speedAccuracyMps"),
      bearingAccuracyDeg = float("bearingAccuracyDeg"),
      fixProvider = string("fixProvider"),
      isMock = _cursor.getInt(col("isMock")) != 0,
      gnssSatsUsed = int("gnssSatsUsed"),
      gnssSatsVisible = int("gnssSatsVisible"),
      gnssAvgCn0 = float("gnssAvgCn0"),
      netType = string("netType"),
      pressureHpa = float("pressureHpa"),
      ownerId = string("ownerId"),
      status = _cursor.getInt(col("status")),
      retryCount = _cursor.getInt(col("retry_count")),
      lastAttemptMs = _cursor.getLong(col("last_retry_at")),
      capturedAt = _cursor.getLong(col("captured_at")),
    )
  }

  /**
   * No type converters are needed because every column is a number, a Boolean or text.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

/** Binds a nullable number or text, or NULL. */
internal fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: Any?) {
  // Callers pass Float and Int values already widened, so they reach the Double and Long branches;
  // text and any other type bind through toString.
  when (value) {
    null -> statement.bindNull(index)
    is Double -> statement.bindDouble(index, value)
    is Long -> statement.bindLong(index, value)
    else -> statement.bindString(index, value.toString())
  }
}

/** Binds, runs and releases one shared statement inside its own transaction. */
internal suspend fun runShared(__db: RoomDatabase, stmt: SharedSQLiteStatement,
    bind: (SupportSQLiteStatement) -> Unit): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
  // The statement is bound before the transaction starts, and the outer finally returns it to its
  // owner even when execution throws.
  val _stmt: SupportSQLiteStatement = stmt.acquire()
  bind(_stmt)
  try {
    __db.beginTransaction()
    try {
      // The count of changed rows is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  } finally {
    stmt.release(_stmt)
  }
})
