/*
 * Wraps the account's settings calls, each one a single ApiClient request under /api/settings or
 * /api/shares. The calls that change the account (update, avatar upload and removal, recovery set
 * and removal) read the reply through toAccount, so the caller gets the account as stored after
 * the change. The list calls map the reply's arrays into Session, ApiKey and Share, and each
 * revoke call deletes one item by id and returns nothing. No state is kept between calls.
 */
package app.renvatia.net

import android.content.Context
import android.util.Base64
import org.json.JSONObject

/** The account's settings. */
object SettingsApi {
    /** [hasPin]: the adult zone's PIN is set. */
    data class Account(
        val hasPin: Boolean,
        val handle: String? = null,
        val displayName: String? = null,
        val bio: String? = null,
        val gender: String? = null,
        val countryCode: String? = null,
        val timezone: String? = null,
        val timeFormat: String? = null,
        val contentVisibility: String? = null,
        val avatarFile: String? = null,
        val recoveryEmail: String? = null,
        val promptpay: String? = null,
    )

    /** A signed-in device of this account; [current] is the one making the call. */
    data class Session(val id: String, val current: Boolean, val createdAt: Long)

    data class ApiKey(val id: String, val name: String, val active: Boolean)

    /** A public link to a file or folder. */
    data class Share(val id: String, val targetType: String, val url: String?, val expiresAt: Long?)

    /**
     * Arguments are passed by position in Account's constructor order, so reordering Account's
     * parameters must be mirrored here. hasPin is false when the key is missing.
     */
    private fun JSONObject.toAccount() = Account(
        optBoolean("hasPin"), stringOrNull("handle"), stringOrNull("displayName"), stringOrNull("bio"),
        stringOrNull("gender"), stringOrNull("countryCode"), stringOrNull("timezone"), stringOrNull("timeFormat"),
        stringOrNull("contentVisibility"), stringOrNull("avatarFile"), stringOrNull("recoveryEmail"), stringOrNull("promptpay"),
    )

    /**
     * The reply object itself is read as the account, not a key nested inside it.
     */
    suspend fun account(ctx: Context): Account =
        ApiClient.get(ctx, "/api/settings/account").toAccount()

    /** Changes the named fields only; a *Clear flag empties its field. */
    suspend fun update(
        context: Context,
        nickname: String? = null,
        bio: String? = null,
        gender: String? = null,
        genderClear: Boolean = false,
        timezone: String? = null,
        countryCode: String? = null,
        countryClear: Boolean = false,
        contentVisibility: String? = null,
        timeFormat: String? = null,
        promptpay: String? = null,
        userPin: String? = null,
    ): Account {
        // Only non-null arguments become keys, so the PATCH carries just the fields being changed.
        val body = JSONObject()
        nickname?.let { body.put("nickname", it) }
        bio?.let { body.put("bio", it) }
        // A clear flag wins over a value. genderClear = true with gender = "f" sends gender as
        // JSONObject.NULL, which writes a JSON null. A plain Kotlin null would make put drop the
        // key instead.
        if (genderClear) body.put("gender", JSONObject.NULL) else gender?.let { body.put("gender", it) }
        timezone?.let { body.put("timezone", it) }
        // Same rule as gender: countryClear sends a JSON null countryCode and ignores any
        // countryCode given.
        if (countryClear) body.put("countryCode", JSONObject.NULL) else countryCode?.let { body.put("countryCode", it) }
        contentVisibility?.let { body.put("contentVisibility", it) }
        timeFormat?.let { body.put("timeFormat", it) }
        promptpay?.let { body.put("promptpay", it) }
        userPin?.let { body.put("userPin", it) }
        return ApiClient.patch(context, "/api/settings/account", body).toAccount()
    }

    /**
     * NO_WRAP keeps the Base64 text on one line with no newline characters, and that text is sent
     * as the "data" string.
     */
    suspend fun uploadAvatar(ctx: Context, jpeg: ByteArray): Account =
        ApiClient.post(ctx, "/api/settings/avatar", JSONObject().put("data", Base64.encodeToString(jpeg, Base64.NO_WRAP))).toAccount()

    suspend fun removeAvatar(ctx: Context): Account = ApiClient.delete(ctx, "/api/settings/avatar").toAccount()

    /** Asks the server to mail a confirmation to the recovery address [email]. */
    suspend fun setRecovery(ctx: Context, email: String): Account =
        ApiClient.post(ctx, "/api/settings/recovery", JSONObject().put("email", email)).toAccount()

    suspend fun removeRecovery(ctx: Context): Account = ApiClient.delete(ctx, "/api/settings/recovery").toAccount()

    /** Returns how many other sessions the change signed out. */
    suspend fun changePassword(ctx: Context, current: String, next: String): Int =
        ApiClient.post(ctx, "/api/settings/password", JSONObject().put("current", current).put("next", next)).optInt("revoked")

    /**
     * id is read with getString, so one session without an id throws and fails the whole list.
     * createdAt becomes 0 when absent.
     */
    suspend fun sessions(ctx: Context): List<Session> =
        ApiClient.get(ctx, "/api/settings/sessions").objects("sessions")
            .map { Session(it.getString("id"), it.optBoolean("current"), it.optLong("createdAt")) }

    suspend fun revokeSession(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/settings/sessions/$id") }

    /**
     * active is true when the key is missing. Only an explicit false marks a key inactive.
     */
    suspend fun apiKeys(ctx: Context): List<ApiKey> =
        ApiClient.get(ctx, "/api/settings/api-keys").objects("api-keys")
            .map { ApiKey(it.getString("id"), it.optString("name"), it.optBoolean("active", true)) }

    suspend fun revokeApiKey(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/settings/api-keys/$id") }

    suspend fun shares(ctx: Context): List<Share> =
        ApiClient.get(ctx, "/api/shares").objects("shares").map {
            // optLong gives 0 for a missing expiresAt, and takeIf then turns 0 or any negative
            // value into null. For example, an absent key gives 0, which becomes null, while 1700
            // stays 1700.
            Share(it.getString("id"), it.optString("targetType"), it.stringOrNull("url"), it.optLong("expiresAt").takeIf { t -> t > 0 })
        }

    suspend fun revokeShare(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/shares/$id") }
}
