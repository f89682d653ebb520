/*
 * Room code for WorkoutDao, written by hand in the style of the generated UploadJobDao_Impl:
 * insertion adapters for sessions and points, shared statements for the updates and deletes, and
 * pooled queries mapped by column name. dropLegacy and deleteSession keep their interface bodies.
 */
package app.renvatia.data

import android.database.Cursor
import androidx.room.CoroutinesRoom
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

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class WorkoutDao_Impl(
  private val __db: RoomDatabase,
) : WorkoutDao {
  private val __insertionAdapterOfWorkoutSession: EntityInsertionAdapter<WorkoutSession> = object :
      EntityInsertionAdapter<WorkoutSession>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `workout_sessions` (`id`,`ownerId`,`type`,`startedAt`,`endedAt`,`durationMs`,`distanceM`,`avgSpeed`,`points`,`minSpeed`,`maxSpeed`,`elevationGainM`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: WorkoutSession) {
      statement.bindString(1, entity.id)
      bindNullable(statement, 2, entity.ownerId)
      statement.bindString(3, entity.type)
      statement.bindLong(4, entity.startMs)
      bindNullable(statement, 5, entity.endMs)
      statement.bindLong(6, entity.durationMs)
      statement.bindDouble(7, entity.distanceMeters)
      statement.bindDouble(8, entity.avgSpeed.toDouble())
      statement.bindLong(9, entity.points.toLong())
      statement.bindDouble(10, entity.minSpeed.toDouble())
      statement.bindDouble(11, entity.maxSpeedKmh.toDouble())
      statement.bindDouble(12, entity.elevationGainM)
    }
  }

  private val __insertionAdapterOfWorkoutPoint: EntityInsertionAdapter<WorkoutPoint> = object :
      EntityInsertionAdapter<WorkoutPoint>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `workout_points` (`id`,`sessionId`,`t`,`lat`,`lng`,`speedKmh`,`accuracy`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: WorkoutPoint) {
      statement.bindLong(1, entity.id)
      statement.bindString(2, entity.sessionId)
      statement.bindLong(3, entity.timeMs)
      statement.bindDouble(4, entity.lat)
      statement.bindDouble(5, entity.lng)
      statement.bindDouble(6, entity.speedKmh.toDouble())
      statement.bindDouble(7, entity.accuracy)
      bindNullable(statement, 8, entity.altitude)
    }
  }

  private fun shared(sql: String): SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = sql
  }

  private val __preparedStmtOfFinalizeSession: SharedSQLiteStatement =
      shared("UPDATE workout_sessions SET endedAt = ?, durationMs = ? WHERE id = ?")

  private val __preparedStmtOfUpdateAggregates: SharedSQLiteStatement =
      shared("UPDATE workout_sessions SET distanceM = ?, avgSpeed = ?, points = ?, minSpeed = ?, maxSpeed = ? WHERE id = ?")

  private val __preparedStmtOfDropLegacyPoints: SharedSQLiteStatement =
      shared("DELETE FROM workout_points WHERE sessionId IN (SELECT id FROM workout_sessions WHERE ownerId IS NULL)")

  private val __preparedStmtOfDropLegacySessions: SharedSQLiteStatement =
      shared("DELETE FROM workout_sessions WHERE ownerId IS NULL")

  private val __preparedStmtOfClaimLegacy: SharedSQLiteStatement =
      shared("UPDATE workout_sessions SET ownerId = ? WHERE ownerId IS NULL")

  private val __preparedStmtOfDeletePoints: SharedSQLiteStatement =
      shared("DELETE FROM workout_points WHERE sessionId = ?")

  private val __preparedStmtOfDeleteSessionRow: SharedSQLiteStatement =
      shared("DELETE FROM workout_sessions WHERE id = ?")

  public override suspend fun insertSession(session: WorkoutSession): Long =
      CoroutinesRoom.execute(__db, true, Callable<Long> {
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfWorkoutSession.insertAndReturnId(session)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun insertPoint(point: WorkoutPoint): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfWorkoutPoint.insert(point)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun finalizeSession(sessionId: String, endedAt: Long, durationMs: Long): Unit =
      runShared(__db, __preparedStmtOfFinalizeSession) {
    it.bindLong(1, endedAt)
    it.bindLong(2, durationMs)
    it.bindString(3, sessionId)
  }

  public override suspend fun updateAggregates(
    sessionId: String,
    distance: Double,
    avgSpeed: Float,
    pointCount: Int,
    minSpeed: Float,
    maxSpeed: Float,
  ): Unit = runShared(__db, __preparedStmtOfUpdateAggregates) {
    it.bindDouble(1, distance)
    it.bindDouble(2, avgSpeed.toDouble())
    it.bindLong(3, pointCount.toLong())
    it.bindDouble(4, minSpeed.toDouble())
    it.bindDouble(5, maxSpeed.toDouble())
    it.bindString(6, sessionId)
  }

  public override suspend fun dropLegacyPoints(): Unit = runShared(__db, __preparedStmtOfDropLegacyPoints) {}

  public override suspend fun dropLegacySessions(): Unit =
      runShared(__db, __preparedStmtOfDropLegacySessions) {}

  public override suspend fun claimLegacy(ownerId: String?): Unit =
      runShared(__db, __preparedStmtOfClaimLegacy) {
    bindNullable(it, 1, ownerId)
  }

  public override suspend fun deletePoints(sessionId: String): Unit =
      runShared(__db, __preparedStmtOfDeletePoints) {
    it.bindString(1, sessionId)
  }

  public override suspend fun deleteSessionRow(sessionId: String): Unit =
      runShared(__db, __preparedStmtOfDeleteSessionRow) {
    it.bindString(1, sessionId)
  }

  public override suspend fun session(id: String): WorkoutSession? {
    val _statement: RoomSQLiteQuery = acquire("SELECT * FROM workout_sessions WHERE id = ?", 1)
    _statement.bindString(1, id)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<WorkoutSession?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        if (_cursor.moveToFirst()) readSession(_cursor) else null
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun pointsOf(sessionId: String): List<WorkoutPoint> {
    val _statement: RoomSQLiteQuery =
        acquire("SELECT * FROM workout_points WHERE sessionId = ? ORDER BY t ASC", 1)
    _statement.bindString(1, sessionId)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<List<WorkoutPoint>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _result: MutableList<WorkoutPoint> = ArrayList<WorkoutPoint>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _altitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          _result.add(WorkoutPoint(
            id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
            sessionId = _cursor.getString(getColumnIndexOrThrow(_cursor, "sessionId")),
            timeMs = _cursor.getLong(getColumnIndexOrThrow(_cursor, "t")),
            lat = _cursor.getDouble(getColumnIndexOrThrow(_cursor, "lat")),
            lng = _cursor.getDouble(getColumnIndexOrThrow(_cursor, "lng")),
            speedKmh = _cursor.getFloat(getColumnIndexOrThrow(_cursor, "speedKmh")),
            accuracy = _cursor.getDouble(getColumnIndexOrThrow(_cursor, "accuracy")),
            altitude = if (_cursor.isNull(_altitude)) null else _cursor.getDouble(_altitude),
          ))
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override fun sessions(ownerId: String): Flow<List<WorkoutSession>> {
    val _statement: RoomSQLiteQuery =
        acquire("SELECT * FROM workout_sessions WHERE ownerId IS ? ORDER BY startedAt DESC", 1)
    _statement.bindString(1, ownerId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("workout_sessions"), object :
        Callable<List<WorkoutSession>> {
      public override fun call(): List<WorkoutSession> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<WorkoutSession> = ArrayList<WorkoutSession>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(readSession(_cursor))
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

  private fun readSession(_cursor: Cursor): WorkoutSession {
    fun col(name: String): Int = getColumnIndexOrThrow(_cursor, name)
    return WorkoutSession(
      id = _cursor.getString(col("id")),
      ownerId = col("ownerId").let { if (_cursor.isNull(it)) null else _cursor.getString(it) },
      type = _cursor.getString(col("type")),
      startMs = _cursor.getLong(col("startedAt")),
      endMs = col("endedAt").let { if (_cursor.isNull(it)) null else _cursor.getLong(it) },
      durationMs = _cursor.getLong(col("durationMs")),
      distanceMeters = _cursor.getDouble(col("distanceM")),
      avgSpeed = _cursor.getFloat(col("avgSpeed")),
      points = _cursor.getInt(col("points")),
      minSpeed = _cursor.getFloat(col("minSpeed")),
      maxSpeedKmh = _cursor.getFloat(col("maxSpeed")),
      elevationGainM = _cursor.getDouble(col("elevationGainM")),
    )
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
