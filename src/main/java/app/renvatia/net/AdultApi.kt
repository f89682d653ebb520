/*
 * The adult vault's client, only as far as the upload queue uses it: whether a vault session is
 * open for the signed-in account, and the headers that carry it. Without an open session every
 * vault call is refused with adult_locked, and vault uploads wait.
 */
package app.renvatia.net

import android.content.Context
import kotlinx.coroutines.launch
import org.json.JSONObject

object AdultApi {
    /** An open vault session of [owner]. */
    data class Session(val owner: String, val token: String)

    @Volatile private var session: Session? = null

    /** A vault session is open. */
    val unlocked: Boolean get() = session != null

    /** The vault headers of the signed-in account's session; adult_locked when there is none. */
    fun headers(ctx: Context): Map<String, String> {
        val s = session?.takeIf { it.owner == RenvaTiaAuth.userId(ctx) }
            ?: throw ApiClient.ApiException(403, "adult_locked", "adult_locked")
        return mapOf("x-adult-token" to s.token)
    }

    fun uploadHeaders(ctx: Context): Map<String, String> = headers(ctx)

    /**
     * Closes the vault session at once; the server-side revoke runs in the background when a
     * context is given, tagged as idle when [idle].
     */
    fun lock(ctx: Context? = null, idle: Boolean = false) {
        val old = session ?: return
        session = null
        val app = ctx?.applicationContext ?: return
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { adultApiLock(app, old, idle) }
    }

    /** Opens a session with the zone PIN; with [newPin] the account's PIN is set first (pin and its repeat). */
    suspend fun unlock(ctx: Context, pin: String, newPin: String? = null) = opened(ctx, adultApiUnlock(ctx, pin, newPin))

    /** Opens a session with a biometric key: [sign] signs the server's nonce. */
    suspend fun unlockSigned(ctx: Context, keyId: String, sign: suspend (String) -> String?) =
        opened(ctx, adultApiUnlockSigned(ctx, keyId, sign))

    /** The nonce a new biometric key signs when it is enrolled. */
    suspend fun enrollChallenge(ctx: Context): String =
        ApiClient.get(ctx, "/api/play/xxx/biometric/challenge").getString("nonce")

    /** Registers a biometric key's public half under the zone PIN; answers its key id. */
    suspend fun enrollKey(ctx: Context, pin: String, publicKey: String, challenge: String, signature: String): String =
        ApiClient.post(ctx, "/api/play/xxx/biometric/keys", org.json.JSONObject().put("pin", pin).put("publicKey", publicKey)
            .put("nonce", challenge).put("signature", signature)).getString("keyId")

    /** A biometric key of the account: the phone that set it up, when, and when it last opened the zone. */
    data class BioKey(val id: String, val device: String?, val createdAt: String?, val lastUsedAt: String?)

    /** The account's biometric keys, inside the open session. */
    suspend fun bioKeys(ctx: Context): List<BioKey> =
        ApiClient.call(ctx, "GET", "/api/play/xxx/biometric/keys", null, headers(ctx)).json()
            .each("keys") { BioKey(it.getString("id"), it.str("device"), it.str("createdAt"), it.str("lastUsedAt")) }

    /** Revokes one biometric key at the server; it can no longer open the zone. */
    suspend fun removeBioKey(ctx: Context, id: String) {
        ApiClient.call(ctx, "DELETE", "/api/play/xxx/biometric/keys/$id", JSONObject(), headers(ctx)).json()
    }

    private fun opened(ctx: Context, reply: Any?) {
        session = Session(RenvaTiaAuth.userId(ctx) ?: throw IllegalStateException("signed_out"), (reply as org.json.JSONObject).getString("token"))
        AdultIdle.INSTANCE.touch()
    }

    /** Vault uploads may go on: a session of the signed-in account is open. */
    fun uploadAllowed(ctx: Context): Boolean = runCatching { headers(ctx) }.isSuccess

    /** Edits a vault file's fields (title, folder, resume point) inside the open session. */
    suspend fun edit(ctx: Context, id: String, fields: org.json.JSONObject) {
        ApiClient.call(ctx, "PATCH", "/api/play/xxx/files/$id", fields, headers(ctx)).json()
    }

    /** A vault upload needs an open session before anything is queued. */
    fun ensureUploadTicket(ctx: Context) {
        headers(ctx)
    }

    // ---- Vault (I02): files, folders, grants and the access log, all inside the open session.

    data class File(
        val id: String, val title: String, val kind: String, val size: Long, val favorite: Boolean, val hidden: Boolean,
        val trashedAt: String?, val fromHandle: String?, val folderId: String?, val width: Int?, val height: Int?,
        val durationMs: Long? = null, val resumeMs: Long = 0L, val thumbUrl: String? = null,
    )
    data class Folder(val id: String, val name: String)
    /** A file offered by [fromHandle] that waits for an answer (accept / decline), or one this account offered. */
    data class Grant(val id: String, val fileId: String, val title: String, val fromHandle: String?, val toHandle: String? = null)
    data class Access(val id: String, val at: Long, val event: String)
    /** [grants]: the files this account offered to friends and not yet revoked. */
    data class Vault(val files: List<File>, val folders: List<Folder>, val offers: List<Grant>, val grants: List<Grant> = emptyList())

    private fun JSONObject.str(k: String): String? = if (isNull(k)) null else optString(k)
    private fun JSONObject.int(k: String): Int? = if (isNull(k)) null else optInt(k)
    private fun <T> JSONObject.each(k: String, f: (JSONObject) -> T): List<T> =
        optJSONArray(k)?.let { a -> List(a.length()) { f(a.getJSONObject(it)) } } ?: emptyList()

    /** The vault's files (trashed ones too), its folders, the offers waiting for this account and its own grants. */
    suspend fun vault(ctx: Context): Vault {
        val o = ApiClient.call(ctx, "GET", "/api/play/xxx/vault", null, headers(ctx)).json()
        return Vault(
            o.each("files") { File(it.getString("id"), it.optString("title"), it.optString("kind"), it.optLong("size"),
                it.optBoolean("favorite"), it.optBoolean("hidden"), it.str("trashedAt"), it.str("fromHandle"), it.str("folderId"),
                it.int("width"), it.int("height"), if (it.isNull("durationMs")) null else it.optLong("durationMs"),
                it.optLong("resumeMs"), it.str("thumbUrl")) },
            o.each("folders") { Folder(it.getString("id"), it.optString("name")) },
            o.each("offers") { Grant(it.getString("id"), it.optString("fileId"), it.optString("title"), it.str("fromHandle")) },
            o.each("grants") { Grant(it.getString("id"), it.optString("fileId"), it.optString("title"), null, it.str("toHandle")) },
        )
    }

    /** Applies trash, restore or remove (for good) to one file. */
    suspend fun action(ctx: Context, id: String, action: String) {
        ApiClient.call(ctx, "POST", "/api/play/xxx/files/$id/$action", JSONObject(), headers(ctx)).json()
    }

    /** Offers a file to the friend with [handle]. */
    suspend fun share(ctx: Context, fileId: String, handle: String) {
        ApiClient.call(ctx, "POST", "/api/play/xxx/grants", JSONObject().put("fileId", fileId).put("handle", handle), headers(ctx)).json()
    }

    /** Answers a grant: accept or decline an offer, or revoke one's own. */
    suspend fun answer(ctx: Context, grantId: String, action: String) {
        ApiClient.call(ctx, "POST", "/api/play/xxx/grants/$grantId/$action", JSONObject(), headers(ctx)).json()
    }

    suspend fun removeFolder(ctx: Context, id: String) {
        ApiClient.call(ctx, "DELETE", "/api/play/xxx/folders/$id", JSONObject(), headers(ctx)).json()
    }

    /** One page of the vault's access log before [before] (newest first), and the cursor of the next page. */
    suspend fun accessLog(ctx: Context, before: Long): Pair<List<Access>, Long?> {
        val o = ApiClient.call(ctx, "GET", "/api/play/xxx/access?before=$before", null, headers(ctx)).json()
        return o.each("entries") { Access(it.getString("id"), it.optLong("at"), it.optString("event")) } to
            (if (o.isNull("next")) null else o.optLong("next"))
    }

    /** The picker round the vault stays open through while the app is in the system picker. */
    class PickerHold(val request: String)
    @Volatile var pickerHold: PickerHold? = null

    /** Keeps the vault open through picker round [request]; it locks once the picker budget is spent. */
    fun preparePicker(ctx: Context, request: String) {
        val hold = PickerHold(request)
        synchronized(this) { pickerHold = hold }
        val app = ctx.applicationContext
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch { adultApiPreparePicker(hold, app) }
    }

    /** Ends picker round [request]; the vault stays open only if [resume] and the round was the current one. */
    fun finishPicker(ctx: Context, request: String, resume: Boolean): Boolean {
        val current = synchronized(this) { pickerHold?.takeIf { it.request == request }?.also { pickerHold = null } }
        val open = resume && current != null && unlocked
        if (!open) lock(ctx)
        return open
    }
}
