/*
 * Opens and describes the local upload database: it builds the SQLite open helper for schema
 * version 6, whose callbacks create, drop, validate and observe four tables (upload_jobs,
 * backup_seen, drive_cache, road_legs), and it hands out one DAO per table. Room drives the flow.
 * On first open the delegate either creates the tables and writes the identity hash, or runs
 * migrations and then checks every table against its expected shape. onOpen then stores the handle
 * and starts the invalidation tracker, so observers see changes to the four tables listed in
 * createInvalidationTracker.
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
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import androidx.room.util.dropFtsSyncTriggers

@Suppress("UNCHECKED_CAST", "ArrayInitializedWithZeros")
class UploadDatabase_Impl : UploadDatabase() {
  /**
   * Each DAO is built lazily on first request and then reused. Kotlin's default lazy is
   * synchronized, so concurrent first calls still produce a single instance bound to this
   * database.
   */
  private val _uploadJobDao: Lazy<UploadJobDao> = lazy {
    UploadJobDao_Impl(this)
  }

  private val _backupSeenDao: Lazy<BackupSeenDao> = lazy {
    BackupSeenDao_Impl(this)
  }

  private val _driveCacheDao: Lazy<DriveCacheDao> = lazy {
    DriveCacheDao_Impl(this)
  }

  private val _roadLegDao: Lazy<RoadLegDao> = lazy {
    RoadLegDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate carries schema version 6. Room compares it with the version stored in the file
    // to choose between creating tables, migrating them, or dropping and recreating them when
    // destructive fallback is enabled.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(6) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Runs only when the file has no schema yet. Column names, types and NOT NULL flags here
        // must stay in step with the expected TableInfo built in onValidateSchema, which checks
        // the tables after migrations.
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_jobs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `name` TEXT NOT NULL, `mime` TEXT NOT NULL, `size` INTEGER NOT NULL, `category` TEXT NOT NULL, `folderId` TEXT, `then` TEXT, `capturedAt` TEXT, `gpsLat` REAL, `gpsLng` REAL, `sha256` TEXT, `sessionId` TEXT, `state` TEXT NOT NULL, `sent` INTEGER NOT NULL, `error` TEXT, `tries` INTEGER NOT NULL, `fileId` TEXT, `createdAt` INTEGER NOT NULL, `doneAt` INTEGER, `sourceUri` TEXT, `ownerId` TEXT, `movieMatch` TEXT)")
        // backup_seen has a composite key, so the same mediaId may appear once for each distinct
        // size value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backup_seen` (`mediaId` INTEGER NOT NULL, `size` INTEGER NOT NULL, `seenAt` INTEGER NOT NULL, PRIMARY KEY(`mediaId`, `size`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `drive_cache` (`key` TEXT NOT NULL, `json` TEXT NOT NULL, `at` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `road_legs` (`key` TEXT NOT NULL, `coords` TEXT NOT NULL, `at` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The identity string written here must equal the first string passed to RoomOpenHelper
        // below. On later opens Room compares the stored value with it and refuses a database
        // whose identity differs. INSERT OR REPLACE keeps a single row under the fixed id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a42f79f673ed7100eb77ef2abfa6f1ba')")
      }

      // Used when the database is rebuilt instead of migrated: all four tables are dropped, then
      // each registered callback is told through onDestructiveMigration. A null callback list
      // simply skips the notification.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `upload_jobs`")
        db.execSQL("DROP TABLE IF EXISTS `backup_seen`")
        db.execSQL("DROP TABLE IF EXISTS `drive_cache`")
        db.execSQL("DROP TABLE IF EXISTS `road_legs`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Fires after createAllTables on a brand-new file, so registered callbacks can seed or
      // inspect the fresh schema.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The handle must be stored before the invalidation tracker is initialised and before
        // callbacks run, because both work through this database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Each table's expected shape is built from the entity definitions and compared with what
      // read() finds in the file. The first mismatch returns false with an Expected/Found report
      // and Room aborts the open, so later tables are not checked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Capacity 23 equals the column count. Column arguments are name, SQL type, NOT NULL flag,
        // primary-key position (0 when not part of the key) and default value. Only id has
        // position 1, matching its INTEGER PRIMARY KEY AUTOINCREMENT.
        val _columnsUploadJobs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(23)
        _columnsUploadJobs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("mime", TableInfo.Column("mime", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("folderId", TableInfo.Column("folderId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("then", TableInfo.Column("then", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("capturedAt", TableInfo.Column("capturedAt", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("gpsLat", TableInfo.Column("gpsLat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("gpsLng", TableInfo.Column("gpsLng", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("sha256", TableInfo.Column("sha256", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("sessionId", TableInfo.Column("sessionId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("state", TableInfo.Column("state", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("sent", TableInfo.Column("sent", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("error", TableInfo.Column("error", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("tries", TableInfo.Column("tries", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("fileId", TableInfo.Column("fileId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("doneAt", TableInfo.Column("doneAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("sourceUri", TableInfo.Column("sourceUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("ownerId", TableInfo.Column("ownerId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadJobs.put("movieMatch", TableInfo.Column("movieMatch", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so an index added to the file by other means
        // would also make the comparison fail.
        val _foreignKeysUploadJobs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUploadJobs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUploadJobs: TableInfo = TableInfo("upload_jobs", _columnsUploadJobs,
            _foreignKeysUploadJobs, _indicesUploadJobs)
        val _existingUploadJobs: TableInfo = read(db, "upload_jobs")
        // equals compares columns, foreign keys and indices. On a mismatch the message embeds both
        // TableInfo dumps, so the differing column shows up in the exception text.
        if (!_infoUploadJobs.equals(_existingUploadJobs)) {
          return RoomOpenHelper.ValidationResult(false, """
              |upload_jobs(app.renvatia.data.UploadJob).
              | Expected:
              |""".trimMargin() + _infoUploadJobs + """
              |
              | Found:
              |""".trimMargin() + _existingUploadJobs)
        }
        val _columnsBackupSeen: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // mediaId at key position 1 and size at position 2 reproduce PRIMARY KEY(`mediaId`,
        // `size`). Swapping the positions would fail validation even though the columns are
        // identical.
        _columnsBackupSeen.put("mediaId", TableInfo.Column("mediaId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupSeen.put("size", TableInfo.Column("size", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupSeen.put("seenAt", TableInfo.Column("seenAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBackupSeen: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBackupSeen: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBackupSeen: TableInfo = TableInfo("backup_seen", _columnsBackupSeen,
            _foreignKeysBackupSeen, _indicesBackupSeen)
        val _existingBackupSeen: TableInfo = read(db, "backup_seen")
        if (!_infoBackupSeen.equals(_existingBackupSeen)) {
          return RoomOpenHelper.ValidationResult(false, """
              |backup_seen(app.renvatia.data.BackupSeen).
              | Expected:
              |""".trimMargin() + _infoBackupSeen + """
              |
              | Found:
              |""".trimMargin() + _existingBackupSeen)
        }
        val _columnsDriveCache: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // drive_cache and road_legs share one layout: a TEXT key at position 1, a TEXT payload and
        // an INTEGER timestamp, all NOT NULL.
        _columnsDriveCache.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDriveCache.put("json", TableInfo.Column("json", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDriveCache.put("at", TableInfo.Column("at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDriveCache: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDriveCache: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDriveCache: TableInfo = TableInfo("drive_cache", _columnsDriveCache,
            _foreignKeysDriveCache, _indicesDriveCache)
        val _existingDriveCache: TableInfo = read(db, "drive_cache")
        if (!_infoDriveCache.equals(_existingDriveCache)) {
          return RoomOpenHelper.ValidationResult(false, """
              |drive_cache(app.renvatia.data.DriveCache).
              | Expected:
              |""".trimMargin() + _infoDriveCache + """
              |
              | Found:
              |""".trimMargin() + _existingDriveCache)
        }
        val _columnsRoadLegs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsRoadLegs.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoadLegs.put("coords", TableInfo.Column("coords", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The RoadLeg default for at, the current time in milliseconds, is applied in Kotlin
        // rather than in SQL, so the expected default value stays null.
        _columnsRoadLegs.put("at", TableInfo.Column("at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoadLegs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRoadLegs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRoadLegs: TableInfo = TableInfo("road_legs", _columnsRoadLegs,
            _foreignKeysRoadLegs, _indicesRoadLegs)
        val _existingRoadLegs: TableInfo = read(db, "road_legs")
        if (!_infoRoadLegs.equals(_existingRoadLegs)) {
          return RoomOpenHelper.ValidationResult(false, """
              |road_legs(app.renvatia.data.RoadLeg).
              | Expected:
              |""".trimMargin() + _infoRoadLegs + """
              |
              | Found:
              |""".trimMargin() + _existingRoadLegs)
        }
        // Reached only when all four tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "a42f79f673ed7100eb77ef2abfa6f1ba", "1999aeedfd5f1ee1a8c5a342385e9223")
    // The helper takes its name and context from the Room configuration and uses whatever SQLite
    // factory that configuration carries. The callback built above turns version changes into
    // create, migrate or drop steps.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because there are no shadow tables or views. Only writes to the four
    // named tables notify observers.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>()
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload_jobs", "backup_seen",
        "drive_cache", "road_legs")
  }

  public override fun clearAllTables() {
    // Calls from the main thread are rejected unless main-thread queries were allowed, because the
    // deletes below block on disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      // All four DELETEs commit together; if one throws, endTransaction rolls them all back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `upload_jobs`")
      _db.execSQL("DELETE FROM `backup_seen`")
      _db.execSQL("DELETE FROM `drive_cache`")
      _db.execSQL("DELETE FROM `road_legs`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file,
      // and VACUUM then shrinks it. SQLite cannot VACUUM inside a transaction, so that step is
      // skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs, so Room can
   * check that they were registered with the builder.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(UploadJobDao::class.java, UploadJobDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BackupSeenDao::class.java, BackupSeenDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DriveCacheDao::class.java, DriveCacheDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RoadLegDao::class.java, RoadLegDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations are declared, so any version step must come from
   * migrations added to the builder or from destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the single lazily built instance, so repeated calls share one DAO
   * object.
   */
  public override fun jobs(): UploadJobDao = _uploadJobDao.value

  public override fun seen(): BackupSeenDao = _backupSeenDao.value

  public override fun cache(): DriveCacheDao = _driveCacheDao.value

  public override fun roads(): RoadLegDao = _roadLegDao.value
}
