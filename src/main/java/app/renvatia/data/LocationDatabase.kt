package app.renvatia.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The tracking service's GPS queue and the recorded workouts. LocationDatabase_Impl is its Room
 * code, written by hand in the generated style.
 */
@Database(entities = [GpsPoint::class, WorkoutSession::class, WorkoutPoint::class], version = 1, exportSchema = false)
abstract class LocationDatabase : RoomDatabase() {
    abstract fun dao(): LocationDao
    abstract fun workoutDao(): WorkoutDao

    companion object {
        @Volatile private var instance: LocationDatabase? = null

        fun get(ctx: Context): LocationDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(ctx.applicationContext, LocationDatabase::class.java, "location.db")
                .build().also { instance = it }
        }
    }
}
