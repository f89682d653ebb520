/*
 * Builds a one-field JSON patch from the file's current flag and sends it with its id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi
import org.json.JSONObject

// Toggles the file's favorite flag.
suspend fun adultVaultEdit(ctx: Context, f: AdultApi.File) {
    AdultApi.edit(ctx, f.id, JSONObject().put("favorite", !f.favorite))
}
