/*
 * Wraps the GPS point DAO from LocationDatabase and also exposes that database's workout DAO.
 * Callers enqueue points, read one owner's pending points in batches (default 1000), then delete
 * the sent ids or stamp a retry with the current time.
 */
package app.renvatia.data

import android.content.Context

import kotlinx.coroutines.flow.Flow

/**
 * دفتر GPS المحلي على الجهاز.
 *
 * لا نقبل أي إدخال بلا ownerId، وقراءة النقاط المعلّقة تمرر ownerId صريحاً.
 * انظر LocationDao.
 */
class Repository(ctx: Context) {
    private val dao: LocationDao = LocationDatabase.get(ctx).dao()
    val workouts = LocationDatabase.get(ctx).workoutDao()

    suspend fun enqueue(point: GpsPoint) {
        // Points with a null or blank ownerId are dropped silently, so every stored row has an
        // owner.
        if (point.ownerId.isNullOrBlank()) {
            return
        }
        dao.insert(point)
    }

    suspend fun getPending(ownerId: String, limit: Int = 1000) = dao.getPending(ownerId, limit)
    suspend fun incrementRetry(id: Long) = dao.incrementRetry(id, System.currentTimeMillis())
    suspend fun incrementRetryAll(ids: List<Long>) {
        // An empty id list skips the DAO call entirely.
        if (ids.isNotEmpty()) dao.incrementRetryAll(ids, System.currentTimeMillis())
    }
    suspend fun delete(id: Long) = dao.delete(id)
    suspend fun deleteAll(ids: List<Long>) {
        if (ids.isNotEmpty()) dao.deleteAll(ids)
    }
    suspend fun dropOwner(ownerId: String) = dao.dropOwner(ownerId)
    suspend fun dropUnowned() = dao.dropUnowned()
    fun queueSize(): Flow<*> = dao.queueSize()
}
