/*
 * Trashes a file by asking AdultApi.action to apply "trash" to its id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi

internal suspend fun trashFileAction(ctx: Context, f: AdultApi.File) {
    AdultApi.action(ctx, f.id, "trash")
}
