package app.renvatia.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The upload queue, the gallery backup dedup set, the Drive listing cache and the road-leg cache,
 * in one file. UploadDatabase_Impl is the Room code for schema version 6.
 */
@Database(entities = [UploadJob::class, BackupSeen::class, DriveCache::class, RoadLeg::class], version = 6, exportSchema = false)
abstract class UploadDatabase : RoomDatabase() {
    abstract fun jobs(): UploadJobDao
    abstract fun seen(): BackupSeenDao
    abstract fun cache(): DriveCacheDao
    abstract fun roads(): RoadLegDao

    companion object {
        @Volatile private var instance: UploadDatabase? = null

        /** One database per process, opened on first use. */
        fun get(ctx: Context): UploadDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(ctx.applicationContext, UploadDatabase::class.java, "uploads.db")
                .build().also { instance = it }
        }
    }
}
