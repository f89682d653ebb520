package app.renvatia.torrent

import android.content.Context
import android.net.Uri
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.torrent.signOut as signOutOwner
import app.renvatia.work.TorrentCleanupWorker
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import org.libtorrent4j.TorrentHandle
import org.libtorrent4j.TorrentInfo

/**
 * The torrent engine of the signed-in account: its records (kept in [TorrentDatabase]), the
 * published snapshots, the poll loop that the service runs, and one session handle per active
 * torrent. The session is libtorrent4j's stand-in (stubs/android): no swarm is reached, so a
 * torrent gets its metadata from a .torrent file stored for it and its bytes from what lies
 * under its folder.
 */
object TorrentEngine {
    val records = LinkedHashMap<String, TorrentRecord>()
    val problems = HashMap<String, String>()
    val configured = HashSet<String>()
    val resumeEpoch = HashMap<String, Long>()
    val flushes = HashMap<String, CompletableDeferred<Unit>>()
    private val handles = HashMap<String, TorrentHandle>()
    var owner: String? = null
    lateinit var ctx: Context
    var poll: Job? = null
    var generation = 0L
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val stateLock = Mutex()
    val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy
    val _items = MutableStateFlow<List<TorrentSnapshot>>(emptyList())
    val items: StateFlow<List<TorrentSnapshot>> = _items
    val errors = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The account whose torrents are loaded, "" when none. */
    val account: String get() = owner.orEmpty()

    /** Loads the signed-in account's records, unless they are loaded already. */
    suspend fun load(context: Context) {
        ctx = context.applicationContext
        val user = RenvaTiaAuth.userId(ctx) ?: throw IllegalStateException("torrent_account")
        if (owner == user) return
        handles.values.forEach { it.pause() }
        handles.clear(); records.clear(); problems.clear(); configured.clear()
        TorrentDatabase.get(ctx).torrents().list(user).forEach { records[it.hash] = it }
        owner = user
        snapshots()
    }

    fun checkOwner() {
        if (owner == null || owner != RenvaTiaAuth.userId(ctx)) throw IllegalStateException("torrent_account")
    }

    suspend fun put(record: TorrentRecord) {
        records[record.hash] = record
        TorrentDatabase.get(ctx).torrents().put(record)
    }

    /** The torrent's folder: files/torrent/<SHA-256 of the owner>/<hash>, the place Uploads accepts. */
    fun root(hash: String): File {
        val key = MessageDigest.getInstance("SHA-256").digest(owner!!.toByteArray()).joinToString("") { "%02x".format(it) }
        return File(ctx.filesDir, "torrent/$key/$hash")
    }

    fun metadataFile(hash: String) = File(root(hash), ".metadata.torrent")

    fun resumeFile(hash: String) = File(root(hash), ".resume")

    fun atomic(target: File, bytes: ByteArray) {
        target.parentFile?.mkdirs()
        val temp = File(target.path + ".tmp")
        temp.writeBytes(bytes)
        if (!temp.renameTo(target)) throw IllegalStateException("torrent_write_failed")
    }

    /** The file list of [info]; each path must stay under [root]. */
    fun files(info: TorrentInfo, root: File): List<TorrentFile> = (0 until info.numFiles()).map {
        val path = info.files().filePath(it)
        TorrentFiles.resolve(root, path)
        TorrentFile(it, path, info.files().fileSize(it))
    }

    fun handle(hash: String): TorrentHandle? = handles[hash]

    fun detach(hash: String) {
        handles.remove(hash)?.pause()
        configured.remove(hash)
    }

    fun checkpoint(hash: String) {
        handle(hash)?.saveResumeData()
    }

    fun stopNative() {
        handles.values.forEach { it.pause() }
        handles.clear(); configured.clear()
        _busy.value = false
    }

    fun snapshot(record: TorrentRecord): TorrentSnapshot {
        val files = TorrentFiles.decode(record)
        val chosen = files.filter { it.index in TorrentFiles.indexes(record.selected) && !it.deleted }
        val size = chosen.sumOf { it.size }
        val progress = if (size > 0) chosen.sumOf { it.downloaded.coerceAtMost(it.size) }.toFloat() / size else 0f
        return TorrentSnapshot(record, files, progress, error = problems[record.hash])
    }

    /** One step of the session: metadata from a stored .torrent, bytes from the torrent's folder. */
    internal suspend fun pollOnce() {
        checkOwner()
        val active = records.values.filter { it.state in setOf("downloading", "metadata") || it.seeding }
        if (active.isEmpty()) { _busy.value = false; return }
        val now = System.currentTimeMillis()
        for (record in active) {
            val hash = record.hash
            if (record.seeding && record.seedUntil in 1..now) { detach(hash); put(record.copy(seeding = false)); continue }
            handles.getOrPut(hash) { TorrentHandle(hash) { flushes[it]?.complete(Unit) } }.resume()
            configured.add(hash)
            if (record.state == "metadata" && metadataFile(hash).isFile) {
                val info = TorrentInfo(metadataFile(hash).readBytes())
                put(record.copy(name = info.name(), filesJson = TorrentFiles.encode(files(info, root(hash))), state = "select"))
            } else if (record.state == "downloading") {
                val files = TorrentFiles.decode(record).map {
                    it.copy(downloaded = TorrentFiles.resolve(root(hash), it.path).length().coerceAtMost(it.size))
                }
                val chosen = TorrentFiles.indexes(record.selected) - TorrentFiles.indexes(record.deleted)
                val done = files.filter { it.index in chosen }.all { it.ready }
                put(record.copy(filesJson = TorrentFiles.encode(files), state = if (done) "complete" else "downloading"))
            }
        }
        snapshots()
    }

    internal fun pollCleanup(epoch: Long) {
        if (epoch != generation) return
        poll = null
        _busy.value = false
    }

    suspend fun tick() = serialized { pollOnce() }

    /** Deletes the files at [indexes] whose URI is not in use; the torrent stops with them. */
    internal suspend fun deleteFilesLocked(expectedOwner: String, hash: String, indexes: Set<Int>, inUse: (String) -> Boolean) {
        if (owner != expectedOwner) throw IllegalStateException("torrent_account")
        val record = records.getValue(hash)
        val gone = TorrentFiles.decode(record).filter { it.index in indexes }.filter { file ->
            val target = TorrentFiles.resolve(root(hash), file.path)
            if (inUse(Uri.fromFile(target).toString())) return@filter false
            detach(hash)
            if (target.exists() && !target.delete()) throw IllegalStateException("torrent_delete_failed")
            true
        }.map { it.index }
        if (gone.isEmpty()) return
        val deleted = (TorrentFiles.indexes(record.deleted) + gone).sorted().joinToString(",")
        val selected = (TorrentFiles.indexes(record.selected) - gone.toSet()).sorted().joinToString(",")
        val state = if (record.state == "downloading") "paused" else record.state
        put(records.getValue(hash).copy(selected = selected, deleted = deleted, state = state))
        resumeFile(hash).delete()
    }

    /** Ends [expectedOwner]'s torrent session (the app's sign-out calls it without an import). */
    suspend fun signOut(expectedOwner: String) = signOutOwner(expectedOwner)

    suspend fun pause(hash: String) = serialized { app.renvatia.torrent.pause(hash) }

    suspend fun pauseAll() = serialized { app.renvatia.torrent.pauseAll() }

    suspend fun resume(hash: String) = serialized { resumeTorrent(hash) }

    suspend fun remove(hash: String) = serialized { removeTorrent(hash) }

    /** Stores a keep plan; the cleanup worker then frees the files once their uploads are done. */
    suspend fun keepPlan(expectedOwner: String, hash: String, index: Int, plan: TorrentKeepPlan?) {
        serialized { app.renvatia.torrent.keepPlan(expectedOwner, hash, index, plan) }
        if (plan != null) TorrentCleanupWorker.schedule(ctx, expectedOwner)
    }
}
