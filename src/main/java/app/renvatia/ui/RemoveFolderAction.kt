/*
 * Removes a folder by passing only its id to AdultApi.removeFolder.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi

internal suspend fun removeFolderAction(ctx: Context, f: AdultApi.Folder) {
    AdultApi.removeFolder(ctx, f.id)
}
