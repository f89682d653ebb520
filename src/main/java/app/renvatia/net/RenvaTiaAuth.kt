package app.renvatia.net

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.renvatia.LogBus
import app.renvatia.ui.AppPrefs
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// Account sign-in for the app.
//
// ── Credential storage ─────────────────────────────────────────────────────
// The token pair and the cached profile fields are kept in AndroidX
// EncryptedSharedPreferences (AES-256-GCM values, AES-256-SIV keys). If the
// keystore is unavailable, `prefs()` falls back to the plain settings file
// rather than losing auth.
//
// ── Refresh ────────────────────────────────────────────────────────────────
// `accessToken()` returns the stored access token while it is fresh, else
// POSTs {token} to the refresh endpoint. Refresh is mutex-serialized so only
// one call is in flight. A 401/403 from the refresh endpoint means the
// session is dead → sign out locally. Any other failure (network, 5xx) keeps
// the tokens and returns null, so auth is retried on the next call.

object RenvaTiaAuth {

    const val DEFAULT_API_BASE = "https://api.sample-host.example"

    /** Treat the access token as expired this many ms early (clock skew +
     *  request flight time). */
    private const val EXPIRY_SKEW_MS = 60_000L

    /** Plain settings file: fallback store and source of the one-time
     *  migration into the encrypted file. */
    private const val PREFS = "gps_settings"

    // Profile and settings keys.
    private const val KEY_API_BASE        = "api_base"
    private const val KEY_ACCESS_EXP      = "auth_access_expires_at"   // epoch millis
    private const val KEY_USER_ID         = "auth_user_id"
    private const val KEY_HANDLE          = "auth_user_handle"
    private const val KEY_EMAIL           = "auth_user_email"
    private const val KEY_DISPLAY_NAME    = "auth_user_display_name"
    private const val KEY_PLAN            = "auth_user_plan"
    // Server account settings (GET /api/settings/profile and /api/auth/me,
    // see syncAccountSettings()).
    private const val KEY_TIMEZONE        = "auth_user_timezone"       // IANA id
    private const val KEY_LOCALE          = "auth_user_locale"
    private const val KEY_AVATAR          = "account_avatar"           // avatarFile name
    private const val KEY_BIRTH           = "account_birth"
    private const val KEY_GENDER          = "account_gender"
    // The account whose session the server refused on refresh (not a deliberate sign-out).
    private const val KEY_EXPIRED_OWNER   = "auth_expired_owner"

    // Token pair (secret).
    private const val KEY_ACCESS          = "auth_access_token"
    private const val KEY_REFRESH         = "auth_refresh_token"

    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    data class Account(
        val handle: String,
        val email: String,
        val displayName: String,
        val plan: String,
    ) {
        /** Name shown in Settings: display name, falling back to handle. */
        val label: String get() = displayName.ifBlank { handle }
    }

    /** The result of a password sign-in; read like a Result of the signed-in handle/email. */
    sealed class SignIn {
        class Ok(val account: String) : SignIn()
        sealed class Failed(val error: Throwable) : SignIn()
        /** The server refused the login and password (401). */
        class BadCredentials(message: String) : Failed(IllegalStateException(message))
        /** The account's credential is no longer accepted (403). */
        class StaleCredential(message: String) : Failed(IllegalStateException(message))
        /** No connection to the host. */
        class Unreachable(cause: Throwable) : Failed(cause)
        /** A server error or an unexpected reply. */
        class BadResponse(message: String) : Failed(IllegalStateException(message))
        /** A 2xx reply without a token string. */
        class Malformed : Failed(IllegalStateException("The server sent no token"))
        /** The host answered HTML, not the JSON API. */
        class WrongHost : Failed(IllegalStateException("This host is not the app's server"))

        val isSuccess: Boolean get() = this is Ok
        fun exceptionOrNull(): Throwable? = (this as? Failed)?.error
        inline fun onSuccess(action: (String) -> Unit): SignIn { if (this is Ok) action(account); return this }
        inline fun onFailure(action: (Throwable) -> Unit): SignIn { exceptionOrNull()?.let(action); return this }
    }

    /** Google sign-in: signed in, or a first-time account that must pick a handle. */
    sealed class GoogleOutcome {
        object SignedIn : GoogleOutcome()
        class NeedsHandle(val ticket: String, val displayName: String) : GoogleOutcome()
    }

    @Volatile private var onSignedOut: (() -> Unit)? = null

    /** Runs [action] after every sign-out, deliberate or by a refused refresh. */
    fun setOnSignedOut(action: () -> Unit) { onSignedOut = action }

    /**
     * The settings/credential SharedPreferences: the encrypted `auth_secure`
     * file, or the plain `gps_settings` file if the keystore is unavailable.
     *
     * On first creation of the encrypted store, auth values still in the
     * plain file are copied into it and the token keys are removed from the
     * plain file, so users aren't silently logged out on upgrade.
     */
    @Volatile private var secure: SharedPreferences? = null
    private fun prefs(ctx: Context): SharedPreferences {
        secure?.let { return it }
        val app = ctx.applicationContext
        val created = runCatching {
            val master = MasterKey.Builder(app)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                app, "auth_secure", master,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }.getOrElse {
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }
        val old = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // One-time migration: copy auth values from the plain prefs into the
        // secure store. Only when secure storage is real (created !== old)
        // and the plain file still has a refresh token.
        if (created !== old && old.contains(KEY_REFRESH)) {
            val editor = created.edit()
            for (k in listOf(KEY_ACCESS, KEY_REFRESH,
                             KEY_EMAIL, KEY_HANDLE, KEY_DISPLAY_NAME,
                             KEY_PLAN, KEY_USER_ID, KEY_API_BASE)) {
                old.getString(k, null)?.let { editor.putString(k, it) }
            }
            if (old.contains(KEY_ACCESS_EXP)) {
                editor.putLong(KEY_ACCESS_EXP, old.getLong(KEY_ACCESS_EXP, 0L))
            }
            editor.apply()
            // Remove the token keys from the plain file; other keys stay.
            old.edit().apply {
                for (k in listOf(KEY_ACCESS, KEY_ACCESS_EXP, KEY_REFRESH)) remove(k)
            }.apply()
        }
        secure = created
        return created
    }

    // ── Public surface ──────────────────────────────────────────────────────

    /** The stored API base (trailing slash trimmed). */
    fun apiBase(ctx: Context): String =
        prefs(ctx).getString(KEY_API_BASE, DEFAULT_API_BASE)!!.trimEnd('/')

    fun setApiBase(ctx: Context, base: String) {
        prefs(ctx).edit().putString(KEY_API_BASE, base.trim().trimEnd('/')).apply()
    }

    fun isSignedIn(ctx: Context): Boolean =
        !prefs(ctx).getString(KEY_REFRESH, null).isNullOrBlank()

    fun signedInEmail(ctx: Context): String? =
        prefs(ctx).getString(KEY_EMAIL, null)

    fun userId(ctx: Context): String? =
        prefs(ctx).getString(KEY_USER_ID, null)

    /** The account's time zone (IANA id). Falls back to Asia/Bangkok before
     *  settings have synced or when the stored value is blank. */
    fun timeZoneId(ctx: Context): String =
        prefs(ctx).getString(KEY_TIMEZONE, null)?.ifBlank { "Asia/Bangkok" } ?: "Asia/Bangkok"

    /** Account locale; null until synced. */
    fun locale(ctx: Context): String? = prefs(ctx).getString(KEY_LOCALE, null)

    /** URL for the account avatar, or null when no photo is set. */
    fun avatarUrl(ctx: Context): String? =
        prefs(ctx).getString(KEY_AVATAR, null)?.takeIf { it.isNotBlank() }
            ?.let { "https://sample-host.example/avatars/$it" }

    fun birthDate(ctx: Context): String? =
        prefs(ctx).getString(KEY_BIRTH, null)?.takeIf { it.length == 10 }

    /** The account's gender as synced from the profile; null when unset. */
    fun gender(ctx: Context): String? = prefs(ctx).getString(KEY_GENDER, null)

    /** The account whose session expired (the server refused its refresh), so its sign-out
     *  was not deliberate; null before that and again after a new sign-in. */
    fun expiredOwner(ctx: Context): String? = prefs(ctx).getString(KEY_EXPIRED_OWNER, null)

    /** The server URL may be changed only while signed out. */
    fun canOverrideOrigin(ctx: Context): Boolean = !isSignedIn(ctx)

    /** Store of the app lock's per-account state (PIN verifier, attempts). */
    fun appSecurityPrefs(ctx: Context): SharedPreferences = prefs(ctx)

    /** Saves the app language to the account; best-effort. */
    suspend fun pushLocale(ctx: Context, tag: String) {
        runCatching {
            ApiClient.patch(ctx, "/api/settings/profile", JSONObject().put("locale", tag))
            prefs(ctx).edit().putString(KEY_LOCALE, tag).apply()
        }
    }

    /**
     * Pull the account's settings + profile from the API and cache them
     * locally (time zone, locale, birth date, avatar, display name).
     * Best-effort and silent — failures are swallowed so a flaky network
     * never blocks the caller; the cached values stay as they were.
     */
    suspend fun syncAccountSettings(ctx: Context) {
        runCatching {
            val settings = ApiClient.get(ctx, "/api/settings/profile")
                as JSONObject
            val s = settings.optJSONObject("settings") ?: return
            val p = prefs(ctx)
            p.edit()
                .putString(KEY_TIMEZONE, s.optString("timezone").ifBlank { "Asia/Bangkok" })
                .putString(KEY_LOCALE, s.optString("locale"))
                .putString(KEY_BIRTH, s.optString("birthDate").takeIf { it.length == 10 })
                .apply()
            // Seed the app language from the account locale.
            AppPrefs.seedLocaleFromAccount(ctx, s.optString("locale"))
        }
        runCatching {
            val me = ApiClient.get(ctx, "/api/auth/me") as JSONObject
            val u = me.optJSONObject("user") ?: return
            prefs(ctx).edit()
                .putString(KEY_AVATAR, u.stringOrNull("avatarFile"))
                .putString(KEY_GENDER, u.stringOrNull("gender"))
                .putString(KEY_DISPLAY_NAME, u.optString("displayName").ifBlank {
                    prefs(ctx).getString(KEY_DISPLAY_NAME, "")
                })
                .apply()
        }
    }

    /** Full local profile, or null when signed out. Safe to call for render. */
    fun account(ctx: Context): Account? {
        val p = prefs(ctx)
        if (p.getString(KEY_REFRESH, null).isNullOrBlank()) return null
        val handle = p.getString(KEY_HANDLE, null) ?: ""
        val email = p.getString(KEY_EMAIL, null) ?: ""
        if (handle.isBlank() && email.isBlank()) return null
        return Account(
            handle = handle,
            email = email,
            displayName = p.getString(KEY_DISPLAY_NAME, null) ?: "",
            plan = p.getString(KEY_PLAN, null) ?: "",
        )
    }

    /** Clear all stored auth. Local only — no logout request is sent. */
    fun signOut(ctx: Context) {
        prefs(ctx).edit()
            .remove(KEY_ACCESS).remove(KEY_ACCESS_EXP).remove(KEY_REFRESH)
            .remove(KEY_EMAIL).remove(KEY_HANDLE).remove(KEY_DISPLAY_NAME)
            .remove(KEY_AVATAR)
            .remove(KEY_PLAN).remove(KEY_USER_ID)
            .apply()
        LogBus.log("AUTH", "signed out")
        onSignedOut?.invoke()
    }

    /**
     * Authenticate with a handle OR email + password and persist the token
     * pair. Returns the signed-in handle/email on success. No bearer token
     * is sent with the login request.
     */
    suspend fun signIn(ctx: Context, login: String, password: String): SignIn =
        exchange(ctx, "/v1/auth/login", JSONObject().put("login", login.trim()).put("password", password), login)

    /** Password sign-in that throws the failure. */
    suspend fun signInWithPassword(ctx: Context, login: String, password: String): String {
        val result = signIn(ctx, login, password)
        result.exceptionOrNull()?.let { throw it }
        return (result as SignIn.Ok).account
    }

    /** Signs in with a Google ID token; a new account answers with a ticket to pick a handle. */
    suspend fun signInWithGoogle(ctx: Context, idToken: String): Result<GoogleOutcome> {
        var ticket: JSONObject? = null
        val result = exchange(ctx, "/v1/auth/google", JSONObject().put("idToken", idToken), "") { ticket = it }
        ticket?.let { return Result.success(GoogleOutcome.NeedsHandle(it.getString("ticket"), it.optString("displayName"))) }
        return result.exceptionOrNull()?.let { Result.failure(it) } ?: Result.success(GoogleOutcome.SignedIn)
    }

    /** Finishes a first Google sign-in with the chosen handle. */
    suspend fun completeGoogleSignup(ctx: Context, ticket: String, handle: String, displayName: String): Result<String> {
        val body = JSONObject().put("ticket", ticket).put("handle", handle.trim()).put("displayName", displayName)
        val result = exchange(ctx, "/v1/auth/google/complete", body, handle.trim())
        return result.exceptionOrNull()?.let { Result.failure(it) } ?: Result.success((result as SignIn.Ok).account)
    }

    /**
     * POSTs [payload] to an auth [path] and stores the token pair of a 2xx reply. A reply that
     * carries a `ticket` instead goes to [onTicket].
     */
    private suspend fun exchange(
        ctx: Context, path: String, payload: JSONObject, login: String,
        onTicket: ((JSONObject) -> Unit)? = null,
    ): SignIn =
        withContext(Dispatchers.IO) {
            val body = payload
                .toString().toRequestBody(JSON)
            val request = Request.Builder()
                .url("${apiBase(ctx)}$path")
                .header("x-device-name",
                        "${Build.MANUFACTURER} ${Build.MODEL}".trim())
                .header("x-platform", "android")
                .header("x-app-version", appVersion(ctx))
                .post(body)
                .build()
            try {
                client.newCall(request).execute().use { resp ->
                    val text = resp.body?.string() ?: ""
                    if (resp.header("Content-Type").orEmpty().contains("html") || text.trimStart().startsWith("<")) {
                        LogBus.log("AUTH", "sign-in failed: HTML reply")
                        return@withContext SignIn.WrongHost()
                    }
                    if (!resp.isSuccessful) {
                        val msg = errorMessage(text, resp.code)
                        LogBus.log("AUTH", "sign-in failed: $msg")
                        return@withContext when (resp.code) {
                            401 -> SignIn.BadCredentials(msg)
                            403 -> SignIn.StaleCredential(msg)
                            else -> SignIn.BadResponse(msg)
                        }
                    }
                    val json = runCatching { JSONObject(text) }.getOrNull()
                        ?: return@withContext SignIn.BadResponse("HTTP ${resp.code}")
                    if (onTicket != null && json.has("ticket")) {
                        onTicket(json)
                        return@withContext SignIn.BadResponse("handle needed")
                    }
                    if (json.opt("accessToken") !is String) return@withContext SignIn.Malformed()
                    val user = json.optJSONObject("user")
                    val handle = user?.optString("handle") ?: ""
                    val email = user?.optString("email") ?: ""
                    val displayName = user?.optString("displayName") ?: ""
                    val uid = user?.optString("userId") ?: ""
                    val plan = json.optString("plan")
                    store(ctx, json, handle, email, displayName, plan, uid)
                    prefs(ctx).edit().remove(KEY_EXPIRED_OWNER).apply()
                    val acct = handle.ifBlank { email.ifBlank { login.trim() } }
                    LogBus.log("AUTH", "signed in as $acct")
                    SignIn.Ok(acct)
                }
            } catch (e: Exception) {
                LogBus.log("AUTH", "sign-in error: ${e.message}")
                SignIn.Unreachable(e)
            }
        }

    /**
     * Return a valid access token, refreshing if needed. Null when the app
     * isn't signed in or the token can't be obtained (network/server issue).
     */
    suspend fun accessToken(ctx: Context): String? {
        val p = prefs(ctx)
        val cached = p.getString(KEY_ACCESS, null)
        val expAt = p.getLong(KEY_ACCESS_EXP, 0L)
        if (!cached.isNullOrBlank() &&
            System.currentTimeMillis() < expAt - EXPIRY_SKEW_MS) {
            return cached
        }
        return if (refresh(ctx)) p.getString(KEY_ACCESS, null) else null
    }

    // ── Refresh ─────────────────────────────────────────────────────────────

    private val refreshLock = Mutex()

    /**
     * Exchange the stored refresh token for a new access token: POST {token},
     * persist the pair on success. A 401/403 means the session is revoked →
     * sign out locally (returns false). Any other failure keeps the tokens
     * and returns false, so auth is retried next time.
     */
    suspend fun refresh(ctx: Context): Boolean = refreshLock.withLock {
        val p = prefs(ctx)
        // Re-check under the lock: a concurrent caller may already have
        // refreshed.
        val cached = p.getString(KEY_ACCESS, null)
        val expAt = p.getLong(KEY_ACCESS_EXP, 0L)
        if (!cached.isNullOrBlank() &&
            System.currentTimeMillis() < expAt - EXPIRY_SKEW_MS) return@withLock true

        val refreshToken = p.getString(KEY_REFRESH, null)
        if (refreshToken.isNullOrBlank()) return@withLock false

        withContext(Dispatchers.IO) {
            val body = JSONObject().put("token", refreshToken)
                .toString().toRequestBody(JSON)
            val request = Request.Builder()
                .url("${apiBase(ctx)}/v1/auth/refresh")
                .post(body)
                .build()
            try {
                client.newCall(request).execute().use { resp ->
                    val text = resp.body?.string() ?: ""
                    when {
                        resp.isSuccessful -> {
                            // Refresh rotates the access token; preserve any
                            // identity we already cached (null → keep).
                            store(ctx, JSONObject(text), null, null, null, null, null)
                            true   // token persisted
                        }
                        resp.code == 401 || resp.code == 403 -> {
                            LogBus.log("AUTH", "session expired — sign in again")
                            p.edit().putString(KEY_EXPIRED_OWNER, p.getString(KEY_USER_ID, null)).apply()
                            signOut(ctx)
                            false // revoked
                        }
                        else -> {
                            LogBus.log("AUTH",
                                       "refresh failed (${resp.code}) — will retry")
                            false // transient
                        }
                    }
                }
            } catch (e: Exception) {
                LogBus.log("AUTH", "refresh error: ${e.message} — will retry")
                false // transient
            }
        }
    }

    /** Marks [token] as expired after the server refused it, so the next [accessToken] refreshes. */
    internal fun expire(ctx: Context, token: String) {
        val p = prefs(ctx)
        if (p.getString(KEY_ACCESS, null) == token) p.edit().putLong(KEY_ACCESS_EXP, 0L).apply()
    }

    private fun store(
        ctx: Context, json: JSONObject,
        handle: String?, email: String?, displayName: String?,
        plan: String?, userId: String?,
    ) {
        val access = json.optString("accessToken")
        val refresh = json.optString("refreshToken")
        val expiresIn = json.optLong("expiresIn", 900L)   // seconds
        // Blank or null values leave the stored ones untouched.
        val editor = prefs(ctx).edit()
        if (access.isNotBlank()) {
            editor.putString(KEY_ACCESS, access)
            editor.putLong(KEY_ACCESS_EXP, System.currentTimeMillis() + expiresIn * 1000L)
        }
        if (refresh.isNotBlank()) editor.putString(KEY_REFRESH, refresh)
        if (!handle.isNullOrBlank()) editor.putString(KEY_HANDLE, handle)
        if (!email.isNullOrBlank()) editor.putString(KEY_EMAIL, email)
        if (!displayName.isNullOrBlank()) editor.putString(KEY_DISPLAY_NAME, displayName)
        if (!plan.isNullOrBlank()) editor.putString(KEY_PLAN, plan)
        if (!userId.isNullOrBlank()) editor.putString(KEY_USER_ID, userId)
        editor.apply()
    }

    private fun errorMessage(body: String, code: Int): String = try {
        val j = JSONObject(body)
        j.optString("message").ifBlank { j.optString("error").ifBlank { "HTTP $code" } }
    } catch (_: Exception) {
        if (code == 401) "" else "HTTP $code"
    }

    private fun appVersion(ctx: Context): String = try {
        @Suppress("DEPRECATION")
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: "unknown"
    } catch (_: Exception) { "unknown" }
}
