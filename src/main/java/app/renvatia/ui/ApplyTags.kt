/*
 * Sends the `next` tag list to `DriveApi.setTags` under the file's id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun applyTags(context: Context, file: DriveApi.File, next: List<String>) {
    DriveApi.setTags(context, file.id, next);
}
