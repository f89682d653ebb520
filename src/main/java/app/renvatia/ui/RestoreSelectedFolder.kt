package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

/** Restores a whole trashed folder. */
private suspend fun restoreSelectedFolder(ctx: Context, f: DriveApi.Folder) {
  // Only the folder's id is passed to the restore call.
  DriveApi.restoreFolder(ctx, f.id)
}
