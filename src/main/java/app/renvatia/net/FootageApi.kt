package app.renvatia.net

import android.content.Context
import android.net.Uri
import org.json.JSONObject

/**
 * Footage spaces (`/api/footage`): each is a Drive folder opened by name, with its files, the room
 * left in the plan and an upload link its owner turns on or off.
 */
object FootageApi {
    data class File(val id: String, val name: String, val bytes: Long)

    /** The space's upload link; url is null while it is off. */
    data class Link(val spaceId: String, val enabled: Boolean, val url: String?)

    data class Space(val id: String, val folderId: String, val folderName: String, val files: List<File>, val free: Long?, val link: Link)

    suspend fun spaces(ctx: Context): List<Space> {
        val a = ApiClient.get(ctx, "/api/footage").optJSONArray("spaces")
        return (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it).toSpace() }
    }

    /** Opens the space named [name], making it (and its folder) on first use. */
    suspend fun open(ctx: Context, name: String): Space =
        ApiClient.post(ctx, "/api/footage", JSONObject().put("name", name)).getJSONObject("space").toSpace()

    suspend fun setLink(ctx: Context, spaceId: String, enabled: Boolean): Space =
        ApiClient.patch(ctx, "/api/footage/$spaceId/link", JSONObject().put("enabled", enabled)).getJSONObject("space").toSpace()

    /** Footage goes to the Drive bin, like any Drive file. */
    suspend fun delete(ctx: Context, file: File) = DriveApi.trashFile(ctx, file.id)

    /** Queues [uris] into the space's folder through the upload queue. */
    suspend fun upload(ctx: Context, space: Space, uris: List<Uri>) = DriveApi.enqueueUploads(ctx, uris, space.folderId)

    private fun JSONObject.toSpace(): Space {
        val files = optJSONArray("files")
        val id = optString("id")
        return Space(
            id, optString("folderId"), optString("folderName"),
            (0 until (files?.length() ?: 0)).map { files!!.getJSONObject(it).let { f -> File(f.optString("id"), f.optString("name"), f.optLong("bytes")) } },
            if (has("free")) optLong("free") else null,
            Link(id, optBoolean("linkEnabled"), optString("link").ifBlank { null }),
        )
    }
}
