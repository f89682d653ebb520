/*
 * Exercises three Room-backed stores: the upload job queue, the GPS point queue and the torrent
 * list. Each test writes rows for several owners, then checks that queries return only the asked
 * owner's rows, in the asserted order, and that state-changing calls (claim, progress, pause,
 * retry, delete, replace) leave each row as the assertions spell out. The upload and torrent tests
 * build in-memory databases and close them at the end. The GPS test goes through Repository(ctx),
 * so its rows live in whatever database that class opens.
 */
package app.renvatia.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.renvatia.torrent.TorrentDatabase
import app.renvatia.torrent.TorrentRecord
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room layer under the upload queue, the GPS queue and the torrent list. */
@RunWith(RobolectricTestRunner::class)
class RoomTest {
    /**
     * The Robolectric application, shared by every database and repository built here.
     */
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every job gets the same mime, size 10 and GPS pair 13.7/100.5; only owner, name, category,
     * the then link and createdAt vary, so rows differ only where the assertions look.
     */
    private fun job(owner: String?, name: String, category: String = "photos", then: String? = null, at: Long) =
        UploadJob(uri = "file:///x/$name", name = name, mime = "image/jpeg", size = 10, category = category,
            then = then, gpsLat = 13.7, gpsLng = 100.5, ownerId = owner, createdAt = at)

    @Test
    fun uploadQueueIsOwnerAwareAndMovesThroughItsStates() = runBlocking {
        // An in-memory database starts empty on each run and keeps nothing after close.
        val db = Room.inMemoryDatabaseBuilder(ctx, UploadDatabase::class.java).build()
        val dao = db.jobs()
        // insert returns the new row id, which later claim, progress and byId calls use.
        val adult = dao.insert(job("a", "secret.jpg", category = "play/xxx/image", at = 1))
        val first = dao.insert(job("a", "one.jpg", at = 2))
        // Its then value names the one.jpg job, so this row waits on it; createdAt 0 makes it
        // older than both of a's other rows, yet next must still skip it.
        dao.insert(job("a", "sub.srt", category = "subtitle", then = "movie-subtitle-job:$first", at = 0))
        // Rows of owner b and of no owner are the oldest of all, so any query that leaked other
        // owners would return them first.
        dao.insert(job("b", "other.jpg", at = 0))
        dao.insert(job(null, "legacy.jpg", at = 0))

        // The oldest of this owner's jobs that may run: adult rows only when unlocked, subtitle
        // rows only once their movie job is done.
        val next = dao.next("a", false)!!
        // With the lock closed, secret.jpg is out and sub.srt still waits, so one.jpg (createdAt
        // 2) wins even though it is a's newest row.
        assertEquals(first, next.id)
        assertEquals(13.7, next.gpsLat!!, 0.0)
        // Unlocked, secret.jpg (createdAt 1) is older than one.jpg (2) and comes first; sub.srt
        // (0) is still held back by its movie job.
        assertEquals(adult, dao.next("a", true)!!.id)
        // Sorted because only the set of names is checked: the waiting subtitle row is listed, the
        // adult row is not while locked.
        assertEquals(listOf("one.jpg", "sub.srt"), dao.all("a", false).first().map { it.name }.sorted())
        assertEquals(2, dao.activeCount("a").first())

        // claim takes a row once; progress is kept only while it runs.
        assertEquals(0, dao.claim(first, "b", false))
        assertEquals(1, dao.claim(first, "a", false))
        assertEquals(0, dao.claim(first, "a", false))
        dao.progress(first, "a", 5, "s1")
        // A null session id leaves the earlier s1 in place while sent moves on to 7, as the next
        // line checks.
        dao.progress(first, "a", 7, null)
        dao.byId(first)!!.let { assertEquals("running", it.state); assertEquals(7, it.sent); assertEquals("s1", it.sessionId) }

        // pause stops the row and ignores later progress; resumeAll and retry put it back.
        dao.pauseAll()
        // Sent 9 arrives after the pause and is dropped: sent stays 7 and the paused row cannot be
        // claimed.
        dao.progress(first, "a", 9, null)
        assertEquals(0, dao.claim(first, "a", false))
        dao.byId(first)!!.let { assertEquals("paused", it.state); assertEquals(7, it.sent) }
        dao.resumeAll()
        assertEquals("queued", dao.byId(first)!!.state)
        // update writes the whole copied row, so failed state, error and three tries all land;
        // retry must clear error and reset tries to 0.
        dao.update(dao.byId(first)!!.copy(state = "failed", error = "boom", tries = 3))
        assertEquals(listOf(first), dao.failed().map { it.id })
        dao.retry(first)
        dao.byId(first)!!.let { assertEquals("queued", it.state); assertEquals(0, it.tries); assertNull(it.error) }

        // A finished movie job releases the subtitle job waiting on it.
        dao.resolveSubtitleJobs("a", "movie-subtitle-job:$first", "movie-subtitle:f1")
        dao.claim(first, "a", false)
        dao.update(dao.byId(first)!!.copy(state = "done", fileId = "f1", doneAt = 5))
        // one.jpg is done and secret.jpg still locked, so sub.srt is the only row left to run.
        assertEquals("sub.srt", dao.next("a", false)!!.name)
        // doneAt 5 is after 4, so the finished job is listed.
        assertEquals(listOf(first), dao.doneSince(4).map { it.id })

        // Unowned rows are reached only by dropUnowned.
        dao.dropUnowned()
        // Five rows were inserted; only the ownerless one goes, so rows of a and b survive.
        assertEquals(4, dao.allUris().size)
        db.close()
    }

    @Test
    fun gpsQueueKeepsOwnedPointsAndCountsRetries() = runBlocking {
        val repo = Repository(ctx)
        // capturedAt, not the order of enqueue, sets the order getPending returns; the timestamp
        // text just follows it.
        fun point(owner: String?, at: Long) = GpsPoint(timestamp = "2026-01-01T00:00:0${at}Z", lat = 1.0, lng = 2.0,
            speedKmh = 3f, accuracyM = 4f, batteryLevel = 0.5f, isCharging = false, isMoving = true,
            activity = "walking", odometerM = 10.0, gnssSatsUsed = 7, ownerId = owner, capturedAt = at)
        // Inserted out of order on purpose: a's point at 3 goes in before its point at 2.
        repo.enqueue(point(null, 1))
        repo.enqueue(point("a", 3))
        repo.enqueue(point("a", 2))
        repo.enqueue(point("b", 1))

        val pending = repo.getPending("a")
        // Only a's two points, ascending by capturedAt; the ownerless and b points are left out.
        assertEquals(listOf(2L, 3L), pending.map { it.capturedAt })
        assertEquals(7, pending[0].gnssSatsUsed)
        assertEquals("a", pending[0].ownerId)

        // Taken before the retry calls so lastAttemptMs can be checked as stamped at or after this
        // moment.
        val before = System.currentTimeMillis()
        repo.incrementRetryAll(pending.map { it.id })
        repo.incrementRetry(pending[0].id)
        val retried = repo.getPending("a")
        // Both points got 1 from the batch call and the first got one more: 2 and 1, still in
        // capturedAt order.
        assertEquals(listOf(2, 1), retried.map { it.retryCount })
        assertTrue(retried.all { it.lastAttemptMs >= before })

        // Deleting the capturedAt 2 point by id leaves only the one at 3.
        repo.deleteAll(listOf(pending[0].id))
        assertEquals(listOf(3L), repo.getPending("a").map { it.capturedAt })
        repo.dropOwner("a")
        assertTrue(repo.getPending("a").isEmpty())
        // dropOwner("a") leaves b's point alone.
        assertEquals(1, repo.getPending("b").size)
    }

    @Test
    fun torrentListIsPerOwnerAndReplacesByHash() = runBlocking {
        // A fresh in-memory torrent database, closed at the end.
        val db = Room.inMemoryDatabaseBuilder(ctx, TorrentDatabase::class.java).build()
        val dao = db.torrents()
        dao.put(TorrentRecord("a", "h1", "magnet:?xt=1", "h1", state = "metadata", createdAt = 1))
        dao.put(TorrentRecord("a", "h2", "", "Two", "[]", createdAt = 2))
        dao.put(TorrentRecord("b", "h1", "", "Other", createdAt = 3))
        // Same owner and hash as the first put, so this replaces that row: the list keeps two rows
        // for a, and the name, selection and seeding come from this put.
        dao.put(TorrentRecord("a", "h1", "magnet:?xt=1", "One", selected = "0,2", seeding = true, createdAt = 1))
        val list = dao.list("a")
        // Two (createdAt 2) is listed before One (createdAt 1).
        assertEquals(listOf("Two", "One"), list.map { it.name })
        assertEquals("0,2", list[1].selected)
        assertTrue(list[1].seeding)
        // Removing a's h1 leaves b's row with the same hash in place.
        dao.remove("a", "h1")
        assertEquals(listOf("h2"), dao.list("a").map { it.hash })
        assertEquals(1, dao.list("b").size)
        db.close()
    }
}
