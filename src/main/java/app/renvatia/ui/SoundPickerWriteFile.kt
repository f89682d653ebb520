/*
 * Saves audio bytes as <id>.audio in the app's alarm_sounds folder, overwriting any file with the
 * same id, and returns its absolute path.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi
import java.io.File

internal fun writeSoundFile(context: Context, song: MusicApi.Track, bytes: ByteArray): String {
  val dir = File(context.filesDir, "alarm_sounds").apply { mkdirs() }
  return File(dir, "${song.id}.audio").also { it.writeBytes(bytes) }.absolutePath
}
