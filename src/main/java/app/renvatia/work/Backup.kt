package app.renvatia.work

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.renvatia.LogBus
import app.renvatia.data.BackupSeen
import app.renvatia.data.UploadDatabase
import app.renvatia.media.MediaOriginal
import app.renvatia.net.DriveApi
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** Automatic Drive backup of the phone's gallery: a periodic sweep scans
 *  images and videos taken (or added) since the chosen date, queues every
 *  item it has never seen before into Drive's Camera folder and records
 *  it in the [app.renvatia.data.BackupSeen] table. */
object Backup {
    private const val WORK = "backup"
    private const val PREFS = "backup"

    fun enabled(ctx: Context): Boolean = ctx.getSharedPreferences(PREFS, 0).getBoolean("enabled", false)
    /**
     * Until a date is stored, this default moves forward every day.
     */
    fun since(ctx: Context): String = ctx.getSharedPreferences(PREFS, 0).getString("since", null)
        ?: LocalDate.now().toString()
    /** Gallery items examined in the last sweep. */
    fun scanned(ctx: Context): Int = ctx.getSharedPreferences(PREFS, 0).getInt("scanned", 0)
    /** Total items queued for Drive by sweeps. */
    fun queued(ctx: Context): Int = ctx.getSharedPreferences(PREFS, 0).getInt("queued", 0)
    fun last(ctx: Context): Long = ctx.getSharedPreferences(PREFS, 0).getLong("last", 0)

    fun setEnabled(ctx: Context, on: Boolean) {
        ctx.getSharedPreferences(PREFS, 0).edit().putBoolean("enabled", on).apply()
        schedule(ctx)
    }

    fun setSince(ctx: Context, date: String) {
        ctx.getSharedPreferences(PREFS, 0).edit().putString("since", date).apply()
    }

    /** Hourly sweep under one unique name; disabling cancels it. The
     *  network condition follows the global upload policy. */
    fun schedule(ctx: Context) {
        val wm = WorkManager.getInstance(ctx)
        if (!enabled(ctx)) {
            wm.cancelUniqueWork(WORK)
            return
        }
        // Either Wi-Fi-only setting makes the sweep wait for an unmetered network, because it
        // queues files of any size.
        val net = if (Uploads.wifiOnlyAll(ctx) || Uploads.wifiOnlyLarge(ctx)) NetworkType.UNMETERED
            else NetworkType.CONNECTED
        // UPDATE applies new constraints to the existing periodic work when the settings change.
        wm.enqueueUniquePeriodicWork(WORK, ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequestBuilder<BackupWorker>(1, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(net)
                    .setRequiresCharging(Uploads.chargingOnly(ctx))
                    .setRequiresBatteryNotLow(true).build()).build())
    }

    /** One-off sweep; ignored while one is already pending. */
    fun runNow(ctx: Context) {
        // A separate unique name keeps a one-off run from replacing the hourly schedule.
        WorkManager.getInstance(ctx).enqueueUniqueWork(WORK + "-now", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<BackupWorker>().build())
    }

    /** Sign-out: the sweep stops and the account's backup settings, Drive folder and seen
     *  items are dropped, so the next account starts clean. */
    suspend fun forget(ctx: Context) {
        WorkManager.getInstance(ctx).cancelUniqueWork(WORK)
        ctx.getSharedPreferences(PREFS, 0).edit().clear().apply()
        UploadDatabase.get(ctx).seen().clear()
    }

    /** The sweep itself. Returns the number of newly queued items. */
    suspend fun scan(ctx: Context): Int {
        if (!MediaOriginal.hasPermissions(ctx)) return 0
        val db = UploadDatabase.get(ctx)
        // An unparsable date falls back to 0, so the sweep then covers the whole gallery.
        val sinceMs = runCatching {
            LocalDate.parse(since(ctx)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }.getOrDefault(0L)
        // Without a folder the sweep stops before counting anything, so the stored stats stay
        // unchanged.
        val camera = cameraFolder(ctx) ?: return 0
        val prefs = ctx.getSharedPreferences(PREFS, 0)
        var scanned = 0
        var queued = 0
        val batch = ArrayList<Uri>()

        // DATE_TAKEN is in milliseconds, DATE_ADDED in seconds.
        val sel = "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (" +
            "${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}, " +
            "${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}) AND " +
            "(${MediaStore.MediaColumns.DATE_TAKEN} >= ? OR " +
            "(${MediaStore.MediaColumns.DATE_TAKEN} IS NULL AND " +
            "${MediaStore.MediaColumns.DATE_ADDED} >= ?))"
        // DATE_TAKEN is compared in milliseconds and DATE_ADDED in seconds, so the same cutoff is
        // passed twice. For example, sinceMs 1700000000000 becomes 1700000000 for DATE_ADDED.
        val args = arrayOf(sinceMs.toString(), (sinceMs / 1000).toString())

        // Oldest-added items come first, so batches go out in gallery order.
        ctx.contentResolver.query(MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_TAKEN), sel, args,
            "${MediaStore.MediaColumns.DATE_ADDED} ASC")?.use { c ->
            val idI = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val typeI = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val sizeI = c.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            while (c.moveToNext()) {
                scanned++
                val id = c.getLong(idI)
                val size = c.getLong(sizeI)
                // Items are matched on id and size together, so a file whose size changes under
                // the same id is queued again.
                if (db.seen().has(id, size) > 0) continue        // exactly this file was queued before
                val base = if (c.getInt(typeI) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                batch.add(ContentUris.withAppendedId(base, id))
                // Marked at enqueue time: never-before-seen means never
                // queued, independent of later upload failures.
                db.seen().insert(BackupSeen(id, size))
                queued++
                if (batch.size >= 40) {
                    // A copy is handed over because the list is cleared right after.
                    Uploads.enqueue(ctx, batch.toList(), "drive", folderId = camera)
                    batch.clear()
                }
            }
        }
        // The remainder, under 40 items, is sent directly since the list is not reused.
        if (batch.isNotEmpty()) Uploads.enqueue(ctx, batch, "drive", folderId = camera)

        prefs.edit()
            .putInt("scanned", scanned)
            .putInt("queued", prefs.getInt("queued", 0) + queued)
            .putLong("last", System.currentTimeMillis()).apply()
        LogBus.log("BACKUP", "scanned $scanned, queued $queued")
        return queued
    }

    /** The Drive folder named "Camera" that the sweep uploads into: found
     *  by name in the default listing (a manually created one counts),
     *  otherwise created under the root; the id is cached. Null on failure. */
    private suspend fun cameraFolder(ctx: Context): String? {
        val prefs = ctx.getSharedPreferences(PREFS, 0)
        // A cached id is returned without contacting Drive.
        prefs.getString("folder", null)?.let { return it }
        return runCatching {
            // The name match ignores case, and the first match wins.
            val listed = DriveApi.list(ctx)
            (listed.folders.firstOrNull { it.name.equals("Camera", true) }?.id
                ?: DriveApi.createFolder(ctx, "Camera", listed.rootFolderId).id)
                .also { prefs.edit().putString("folder", it).apply() }
        }.getOrNull()
    }
}
