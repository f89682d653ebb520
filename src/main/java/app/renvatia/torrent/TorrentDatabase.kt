/*
 * Gives the process one Room database, in the file torrents.db, and reaches the torrents table
 * through its DAO.
 */
package app.renvatia.torrent

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The torrent list of every account; TorrentDatabase_Impl is its Room code. */
@Database(entities = [TorrentRecord::class], version = 1, exportSchema = false)
abstract class TorrentDatabase : RoomDatabase() {
    abstract fun torrents(): TorrentDao

    companion object {
        @Volatile private var instance: TorrentDatabase? = null

        /**
         * The volatile read skips the lock once the database is built; the second check inside
         * stops two threads from each building one.
         */
        fun get(ctx: Context): TorrentDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(ctx.applicationContext, TorrentDatabase::class.java, "torrents.db")
                .build().also { instance = it }
        }
    }
}
