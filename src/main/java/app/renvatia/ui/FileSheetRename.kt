/*
 * Renames a file by id through DriveApi, passing the new name.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun renameFile(ctx: Context, file: DriveApi.File, name: String) = app.renvatia.net.DriveApi.renameFile(ctx, file.id, name)
