/*
 * Moves one file id to target, with an empty second list.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun moveFile(ctx: Context, target: String, file: DriveApi.File) = app.renvatia.net.DriveApi.move(ctx, target, listOf(file.id), emptyList())
