/*
 * Asks AdultApi to apply the "remove" action to one file by id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi

suspend fun adultVaultRemove(ctx: Context, f: AdultApi.File) {
    AdultApi.action(ctx, f.id, "remove")
}
