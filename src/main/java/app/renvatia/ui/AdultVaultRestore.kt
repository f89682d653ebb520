/*
 * Asks AdultApi to apply the "restore" action to one file by id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi

suspend fun adultVaultRestore(ctx: Context, f: AdultApi.File) {
    AdultApi.action(ctx, f.id, "restore")
}
