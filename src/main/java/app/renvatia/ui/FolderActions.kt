/*
 * Turns an action name into a DriveApi call on the folder's id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

/**
 * 영구 삭제(`purge`), 그 외에는 휴지통으로(`trash`).
 */
suspend fun runFolderAction(what: String, ctx: Context, f: DriveApi.Folder) {
    // The comparison is exact and case-sensitive, so "Purge" or any other spelling trashes the
    // folder instead.
    if (what == "purge") DriveApi.purgeFolder(ctx, f.id) else DriveApi.trashFolder(ctx, f.id)
}
