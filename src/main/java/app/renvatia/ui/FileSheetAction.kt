/*
 * Purges the file only when the action is exactly "purge"; any other string trashes it.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun fileSheetAction(
  ctx: Context,
  f: DriveApi.File,
  action: String,
) {
  if (action == "purge") DriveApi.purgeFile(ctx, f.id)
  else DriveApi.trashFile(ctx, f.id)
}
