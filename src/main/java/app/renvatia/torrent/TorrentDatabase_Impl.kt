/*
 * Room code for TorrentDatabase, written by hand in the style of the generated UploadDatabase_Impl
 * (no annotation processor runs in this build): schema version 1 with the torrents table that
 * TorrentDao_Impl reads and writes.
 */
package app.renvatia.torrent

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room.databaseBuilder looks up the database's class name plus _Impl, so this class must keep that
 * name.
 */
class TorrentDatabase_Impl : TorrentDatabase() {
  /**
   * Lazy, so one DAO per database, made on the first call to torrents().
   */
  private val _torrentDao: Lazy<TorrentDao> = lazy { TorrentDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 given to Delegate must equal the @Database version. The identity hash passed at the
    // end must equal the one written in createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every column is NOT NULL, and the key is (owner, hash). onValidateSchema must describe
        // this same table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `torrents` (`owner` TEXT NOT NULL, `hash` TEXT NOT NULL, `magnet` TEXT NOT NULL, `name` TEXT NOT NULL, `filesJson` TEXT NOT NULL, `selected` TEXT NOT NULL, `deleted` TEXT NOT NULL, `libraryJson` TEXT NOT NULL, `state` TEXT NOT NULL, `seeding` INTEGER NOT NULL, `seedUntil` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `watchJson` TEXT NOT NULL, `keepJson` TEXT NOT NULL, PRIMARY KEY(`owner`, `hash`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the identity hash that Room compares on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c8da9e2e5e73e9c4607982159c1736e')")
      }

      // Room calls this when it throws away the old schema. Only torrents is dropped, and then the
      // callbacks hear of it.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `torrents`")
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is stored and the invalidation tracker set up before the callbacks run.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // owner and hash form the key at positions 1 and 2; the file must match column for column.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // The 14 is the table's column count.
        val _columnsTorrents: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
        _columnsTorrents.put("owner", TableInfo.Column("owner", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("hash", TableInfo.Column("hash", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("magnet", TableInfo.Column("magnet", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("filesJson", TableInfo.Column("filesJson", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("selected", TableInfo.Column("selected", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("deleted", TableInfo.Column("deleted", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("libraryJson", TableInfo.Column("libraryJson", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("state", TableInfo.Column("state", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("seeding", TableInfo.Column("seeding", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("seedUntil", TableInfo.Column("seedUntil", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("watchJson", TableInfo.Column("watchJson", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTorrents.put("keepJson", TableInfo.Column("keepJson", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _infoTorrents: TableInfo = TableInfo("torrents", _columnsTorrents,
            HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        // Reads the table as it exists in the file, to compare with the expected one.
        val _existingTorrents: TableInfo = read(db, "torrents")
        // On a mismatch, the result is invalid and carries both the expected and the found
        // descriptions, and the open fails with that message.
        if (!_infoTorrents.equals(_existingTorrents)) {
          return RoomOpenHelper.ValidationResult(false, """
              |torrents(app.renvatia.torrent.TorrentRecord).
              | Expected:
              |""".trimMargin() + _infoTorrents + """
              |
              | Found:
              |""".trimMargin() + _existingTorrents)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "0c8da9e2e5e73e9c4607982159c1736e", "90d6920fb070b3721b1401a4a0aeabe0")
    // The name comes from the configuration, so it is the file that TorrentDatabase.get named.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Watches only the torrents table; the empty maps mean no views and no shadow tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, HashMap<String, String>(), HashMap<String, Set<String>>(), "torrents")

  public override fun clearAllTables() {
    // Refuses to run on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      super.beginTransaction()
      // The delete runs in a transaction, so the rows go all at once or not at all.
      _db.execSQL("DELETE FROM `torrents`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs even when the delete fails: the WAL is checkpointed, then VACUUM runs only
      // outside a transaction, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Passes the converters that TorrentDao_Impl reports for TorrentDao.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
      hashMapOf(TorrentDao::class.java to TorrentDao_Impl.getRequiredConverters())

  /**
   * There are no auto migrations for schema version 1.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      HashSet<Class<out AutoMigrationSpec>>()

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * Returns the same lazy DAO instance on every call.
   */
  public override fun torrents(): TorrentDao = _torrentDao.value
}
