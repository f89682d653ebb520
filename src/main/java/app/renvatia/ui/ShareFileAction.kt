/*
 * Shares a file by sending its id and the given handle to AdultApi.share.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi

internal suspend fun shareFileAction(ctx: Context, f: AdultApi.File, handle: String) {
    AdultApi.share(ctx, f.id, handle)
}
