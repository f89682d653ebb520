package app.renvatia.ui

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.renvatia.net.DriveApi
import app.renvatia.work.Uploads
import java.util.concurrent.CancellationException

// Mirrors a local document tree on Drive: creates the folder, queues its files for upload,
// then recurses into its subdirectories. Stops silently if the folder cannot be created.
private suspend fun uploadTreeWalk(
  ctx: Context,
  dir: DocumentFile,
  parentId: String,
) {
  // Any failure or null result skips this whole subtree.
  val created =
    try {
      DriveApi.createFolder(ctx, dir.name ?: "folder", parentId)
    } catch (e: CancellationException) {
      // Rethrown before the Throwable catch so coroutine cancellation still propagates instead of
      // being swallowed as a failed folder.
      throw e
    } catch (e: Throwable) {
      null
    } ?: return
  val children = dir.listFiles()
  Uploads.enqueue(ctx, children.filter { it.isFile }.map { it.uri }, "drive", folderId = created.id)
  children.filter { it.isDirectory }.forEach { uploadTreeWalk(ctx, it, created.id) }
}
