/*
 * Builds one crash report from two sources: the app's own crash.log and, on API 30 and up, the
 * platform's exit records newer than a timestamp stored under "last_exit" in the "crash_report"
 * preferences. Each source adds a "---" section to a list of strings. The joined list is posted
 * only when it is not empty, and only after LogShip.flush. The log is deleted and the new
 * timestamp saved only when that call returns. Any failure leaves both untouched, so the same
 * material is tried again on the next run.
 */
package app.renvatia.net

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Uploads crash.log and the exit records newer than the last reported one, then deletes crash.log and remembers the newest exit time. */
internal suspend fun ApiClient.reportCrash(ctx: Context) {
    // File reads, the ActivityManager binder call and the upload all block, so the whole body runs
    // on the IO dispatcher.
    withContext(Dispatchers.IO) {
        val reports = mutableListOf<String>()
        val crashFile = File(ctx.filesDir, "crash.log")

        // Locally written crash log, if any
        if (crashFile.exists()) {
            // take keeps only the first 48 * 1024 = 49152 characters of the log.
            reports.add("--- crash.log\n" + crashFile.readText().take(48 * 1024))
        }

        // Exit records kept by the platform (API 30+), newer than the last reported one
        val prefs = ctx.getSharedPreferences("crash_report", Context.MODE_PRIVATE)
        // Starts from the stored mark, so with no newer records the saved value stays the same. It
        // is zero when never stored, so every record qualifies.
        var newest = prefs.getLong("last_exit", 0)
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                val am = ctx.getSystemService(ActivityManager::class.java)!!
                // A pid of 0 asks for every process of this package, and at most the 20 most
                // recent records are returned.
                for (info in am.getHistoricalProcessExitReasons(ctx.packageName, 0, 20)) {
                    // The cutoff is re-read from prefs rather than taken from newest. So every
                    // record is compared with the mark from the last upload, and a record at
                    // exactly that time is skipped.
                    if (info.timestamp <= prefs.getLong("last_exit", 0)) continue
                    // The mark advances before the normal-exit filter. A USER_REQUESTED exit at
                    // t=500 still moves newest to 500 even though it is never reported.
                    newest = maxOf(newest, info.timestamp)
                    val reason = when (info.reason) {
                        ApplicationExitInfo.REASON_CRASH -> "CRASH"
                        ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
                        ApplicationExitInfo.REASON_ANR -> "ANR"
                        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INIT_FAILURE"
                        ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
                        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
                        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
                        ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
                        ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
                        ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
                        ApplicationExitInfo.REASON_OTHER -> "OTHER"
                        else -> "reason ${info.reason}"  // unknown reason: show the number
                    }
                    // Ordinary exits are not reported
                    if (info.reason in NORMAL_EXITS) continue
                    // Only ANR and Java crash traces are read as text, capped at 24 * 1024
                    // characters. Native traces on API 31+ go through printable(). Any read
                    // failure drops just the trace, not the record.
                    val trace = try {
                        if (info.reason == ApplicationExitInfo.REASON_ANR || info.reason == ApplicationExitInfo.REASON_CRASH) {
                            info.traceInputStream
                                ?.bufferedReader()?.use { it.readText() }?.take(24 * 1024)
                        } else if (info.reason == ApplicationExitInfo.REASON_CRASH_NATIVE && Build.VERSION.SDK_INT >= 31) {
                            info.traceInputStream?.use { it.readBytes().printable() }
                        } else null
                    } catch (_: Throwable) { null }
                    reports.add(
                        "--- exit ${Date(info.timestamp)} $reason" +
                            " process=${info.processName} status=${info.status} importance=${info.importance}" +
                            " pss=${info.pss}kB rss=${info.rss}kB\n${info.description ?: ""}" +
                            if (trace != null) "\n$trace" else ""
                    )
                }
            } catch (_: Throwable) {}
        }

        // With nothing to report, an advanced newest is not saved, so those normal exits are
        // looked at again next time.
        if (reports.isEmpty()) return@withContext
        try {
            // Flush pending logs first, then upload the report
            LogShip.flush(ctx)
            // If the call throws, the catch skips the delete and the save, so the same sections
            // are sent again later.
            call(
                ctx, "POST", "/api/app/crash",
                JSONObject().put("text", reports.joinToString("\n\n"))
            )

            crashFile.delete()
            prefs.edit().putLong("last_exit", newest).apply()
        } catch (_: Throwable) {}
    }
}

/** The readable text of a binary trace (a native tombstone): its runs of four or more printable
 *  ASCII characters, one a line, capped at 24 * 1024 characters. */
private fun ByteArray.printable(): String =
    String(this, Charsets.ISO_8859_1).split(Regex("[^\\x20-\\x7e\\t]+"))
        .filter { it.length >= 4 }.joinToString("\n").take(24 * 1024)
