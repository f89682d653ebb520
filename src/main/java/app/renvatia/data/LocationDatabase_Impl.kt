/*
 * Room code for LocationDatabase, written by hand in the style of the generated UploadDatabase_Impl
 * (no annotation processor runs in this build): the open helper for schema version 1 creates,
 * drops and validates gps_points, workout_sessions and workout_points, and hands out one DAO each.
 */
package app.renvatia.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST")
class LocationDatabase_Impl : LocationDatabase() {
  private val _locationDao: Lazy<LocationDao> = lazy { LocationDao_Impl(this) }

  private val _workoutDao: Lazy<WorkoutDao> = lazy { WorkoutDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `gps_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `speedKmh` REAL NOT NULL, `accuracyM` REAL NOT NULL, `bearing` REAL, `altitudeM` REAL, `batteryLevel` REAL NOT NULL, `isCharging` INTEGER NOT NULL, `isMoving` INTEGER NOT NULL, `activity` TEXT NOT NULL, `odometerM` REAL NOT NULL, `verticalAccuracyM` REAL, `speedAccuracyMps` REAL, `bearingAccuracyDeg` REAL, `fixProvider` TEXT, `isMock` INTEGER NOT NULL, `gnssSatsUsed` INTEGER, `gnssSatsVisible` INTEGER, `gnssAvgCn0` REAL, `netType` TEXT, `pressureHpa` REAL, `ownerId` TEXT, `status` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `last_retry_at` INTEGER NOT NULL, `captured_at` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `workout_sessions` (`id` TEXT PRIMARY KEY NOT NULL, `ownerId` TEXT, `type` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER, `durationMs` INTEGER NOT NULL, `distanceM` REAL NOT NULL, `avgSpeed` REAL NOT NULL, `points` INTEGER NOT NULL, `minSpeed` REAL NOT NULL, `maxSpeed` REAL NOT NULL, `elevationGainM` REAL NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `workout_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `t` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `speedKmh` REAL NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77e0290953b700129f698c6afd96a21b')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `gps_points`")
        db.execSQL("DROP TABLE IF EXISTS `workout_sessions`")
        db.execSQL("DROP TABLE IF EXISTS `workout_points`")
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Each table's expected columns (name, SQL type, NOT NULL; the first one is the primary
      // key) are compared with what read() finds in the file; the first mismatch fails the open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _tables: List<Triple<String, String, List<Triple<String, String, Boolean>>>> = listOf(
            Triple("gps_points", "GpsPoint", listOf(
                Triple("id", "INTEGER", true), Triple("timestamp", "TEXT", true),
                Triple("lat", "REAL", true), Triple("lng", "REAL", true),
                Triple("speedKmh", "REAL", true), Triple("accuracyM", "REAL", true),
                Triple("bearing", "REAL", false), Triple("altitudeM", "REAL", false),
                Triple("batteryLevel", "REAL", true), Triple("isCharging", "INTEGER", true),
                Triple("isMoving", "INTEGER", true), Triple("activity", "TEXT", true),
                Triple("odometerM", "REAL", true), Triple("verticalAccuracyM", "REAL", false),
                Triple("speedAccuracyMps", "REAL", false),
                Triple("bearingAccuracyDeg", "REAL", false), Triple("fixProvider", "TEXT", false),
                Triple("isMock", "INTEGER", true), Triple("gnssSatsUsed", "INTEGER", false),
                Triple("gnssSatsVisible", "INTEGER", false), Triple("gnssAvgCn0", "REAL", false),
                Triple("netType", "TEXT", false), Triple("pressureHpa", "REAL", false),
                Triple("ownerId", "TEXT", false), Triple("status", "INTEGER", true),
                Triple("retry_count", "INTEGER", true), Triple("last_retry_at", "INTEGER", true),
                Triple("captured_at", "INTEGER", true))),
            Triple("workout_sessions", "WorkoutSession", listOf(
                Triple("id", "TEXT", true), Triple("ownerId", "TEXT", false),
                Triple("type", "TEXT", true), Triple("startedAt", "INTEGER", true),
                Triple("endedAt", "INTEGER", false), Triple("durationMs", "INTEGER", true),
                Triple("distanceM", "REAL", true), Triple("avgSpeed", "REAL", true),
                Triple("points", "INTEGER", true), Triple("minSpeed", "REAL", true),
                Triple("maxSpeed", "REAL", true), Triple("elevationGainM", "REAL", true))),
            Triple("workout_points", "WorkoutPoint", listOf(
                Triple("id", "INTEGER", true), Triple("sessionId", "TEXT", true),
                Triple("t", "INTEGER", true), Triple("lat", "REAL", true),
                Triple("lng", "REAL", true), Triple("speedKmh", "REAL", true),
                Triple("accuracy", "REAL", true), Triple("altitude", "REAL", false))))
        for ((_table, _entity, _columnList) in _tables) {
          val _columns: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(_columnList.size)
          _columnList.forEachIndexed { _index, (_name, _type, _notNull) ->
            _columns.put(_name, TableInfo.Column(_name, _type, _notNull, if (_index == 0) 1 else 0,
                null, TableInfo.CREATED_FROM_ENTITY))
          }
          val _info: TableInfo = TableInfo(_table, _columns, HashSet<TableInfo.ForeignKey>(0),
              HashSet<TableInfo.Index>(0))
          val _existing: TableInfo = read(db, _table)
          if (!_info.equals(_existing)) {
            return RoomOpenHelper.ValidationResult(false, """
                |$_table(app.renvatia.data.$_entity).
                | Expected:
                |""".trimMargin() + _info + """
                |
                | Found:
                |""".trimMargin() + _existing)
          }
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "77e0290953b700129f698c6afd96a21b", "11e3c1efe904109ff6e2de5564cb67ac")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>()
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "gps_points",
        "workout_sessions", "workout_points")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `gps_points`")
      _db.execSQL("DELETE FROM `workout_sessions`")
      _db.execSQL("DELETE FROM `workout_points`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(LocationDao::class.java, emptyList())
    _typeConvertersMap.put(WorkoutDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      HashSet<Class<out AutoMigrationSpec>>()

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun dao(): LocationDao = _locationDao.value

  public override fun workoutDao(): WorkoutDao = _workoutDao.value
}
