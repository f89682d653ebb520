/*
 * Describes an original file for export: its name, type, size and the one-time relay URL that
 * serves its bytes. Protected (vault) files are asked for with the vault session's headers.
 */
package app.renvatia.net

import android.content.Context

object OriginalApi {
    data class File(val id: String, val name: String, val mime: String, val size: Long, val url: String, val protected: Boolean)

    suspend fun describe(ctx: Context, fileId: String, isPrivate: Boolean): File {
        val o = if (isPrivate) ApiClient.call(ctx, "GET", "/api/play/xxx/files/$fileId/original", null, AdultApi.headers(ctx)).json()
            else ApiClient.get(ctx, "/api/files/$fileId/original")
        val f = o.optJSONObject("original") ?: o
        return File(fileId, f.optString("name"), f.optString("mime"), f.optLong("size"), f.optString("url"), isPrivate)
    }
}
