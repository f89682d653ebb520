/*
 * Sets a file's starred flag to the opposite of its current value through DriveApi.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun toggleStarred(ctx: Context, file: DriveApi.File) = DriveApi.setStarred(ctx, file.id, !file.starred)
