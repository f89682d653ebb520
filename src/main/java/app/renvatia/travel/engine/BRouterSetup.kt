/*
 * Extracts bundled asset trees into app storage once per process and publishes completion through
 * a state flow. init starts a single background thread that walks three asset roots in a fixed
 * order and then sets ready to true, even when some copies failed, since errors are only logged.
 * copyAssetDir recurses into subfolders and writes each file through a temporary name before
 * renaming it into place.
 */
package app.renvatia.travel.engine

import android.content.Context
import app.renvatia.travel.util.AppLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Copies BRouter routing data (profiles + segments) and map files from APK
 * assets to context.filesDir on a background thread. Files already extracted
 * are skipped.
 */
object BRouterSetup {

    /**
     * Starts false and is set to true only once, after all three roots have been walked.
     */
    private val _ready = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = _ready.asStateFlow()

    /**
     * Makes repeat calls to init return at once, so the copy thread starts only once.
     */
    @Volatile private var started = false

    fun init(context: Context) {
        if (started) return
        started = true
        val appContext = context.applicationContext
        Thread({
            val t0 = System.currentTimeMillis()
            copyAssetDir(appContext, "brouter/profiles2")
            copyAssetDir(appContext, "brouter/segments4")
            copyAssetDir(appContext, "maps")
            _ready.value = true
            AppLog.i("BRouterSetup", "assets ready in ${System.currentTimeMillis() - t0}ms")
        }, "asset-copy").start()
    }

    private fun copyAssetDir(context: Context, assetDir: String) {
        val targetDir = File(context.filesDir, assetDir)
        targetDir.mkdirs()
        val files = try {
            // A null listing ends this directory quietly, with nothing copied.
            context.assets.list(assetDir) ?: return
        } catch (e: IOException) {
            AppLog.e("BRouterSetup", "list failed: $assetDir (${e.message})")
            return
        }
        for (name in files) {
            val assetPath = "$assetDir/$name"
            // Check if this is a directory
            val isDir = try {
                // An asset path counts as a directory only if listing it returns entries, so an
                // empty folder is treated as a file.
                context.assets.list(assetPath)?.isNotEmpty() == true
            } catch (_: Exception) {
                false
            }
            if (isDir) {
                copyAssetDir(context, assetPath)
                continue
            }
            val target = File(targetDir, name)
            // An existing zero-length file is copied again.
            if (!target.exists() || target.length() <= 0L) {
                val tmp = File(targetDir, "$name.tmp")
                try {
                    context.assets.open(assetPath).use { input ->
                        FileOutputStream(tmp).use { output ->
                            input.copyTo(output)
                        }
                    }
                    // Writing to the temporary file first means a copy that stops midway never
                    // sits under the final name.
                    if (!tmp.renameTo(target)) throw IOException("rename failed for $name")
                    AppLog.i("BRouterSetup", "copied $assetPath (${target.length()} bytes)")
                } catch (e: IOException) {
                    // Removes the partial temporary file so that a later run starts clean.
                    tmp.delete()
                    AppLog.e("BRouterSetup", "copy failed $assetPath: ${e.message}")
                }
            }
        }
    }
}
