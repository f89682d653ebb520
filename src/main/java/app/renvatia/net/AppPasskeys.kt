/*
 * Gates the app behind a per-account PIN, checking it with the server when online and against a
 * locally cached verifier when not. All state lives in one preferences store, under keys
 * namespaced by account id. Every path re-checks the signed-in account after each suspension
 * point, so a sign-out or account switch mid-call surfaces as Changed rather than writing to the
 * wrong account. A shared mutex makes create and verify run one at a time. Server and other errors
 * are funnelled through translate into AppPasskeyException reasons.
 */
package app.renvatia.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import app.renvatia.net.ApiClient.ApiException
import app.renvatia.ui.AppPasskeyException
import app.renvatia.ui.AppPasskeyFailure
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Owner-scoped setup, recovery and verification for the convenience app lock. */
object AppPasskeys {
    /**
     * Serializes create and verify, because verify reads the attempt counters before its awaits
     * and writes them after; two overlapping calls could otherwise overwrite each other's failure
     * count.
     */
    private val verification = Mutex()

    /**
     * For id "u1" and suffix "verifier" this yields "app_lock:u1:verifier".
     */
    private fun key(id: String, suffix: String) = "app_lock:$id:$suffix"

    /**
     * Counts as online only when the active network reports both internet and validated
     * capabilities; no manager or no active network gives false.
     */
    private fun Context.online(): Boolean {
        val manager = getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Throws Changed when nobody is signed in or a different user is, so callers use it after
     * every await to stop work for a stale account.
     */
    private fun requireAccount(context: Context, id: String) {
        if (!RenvaTiaAuth.isSignedIn(context) || RenvaTiaAuth.userId(context) != id) throw AppPasskeyException(AppPasskeyFailure.Changed)
    }

    /**
     * The verifier is computed on the Default dispatcher, and the account is checked again before
     * writing. Storing it also drops the recovery flag and all attempt state, and the commit
     * completes before return.
     */
    private suspend fun cache(context: Context, id: String, pin: String) {
        val encoded = withContext(Dispatchers.Default) { PinVerifier.create(pin, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) }
        requireAccount(context, id)
        RenvaTiaAuth.appSecurityPrefs(context).edit()
            .putString(key(id, "verifier"), encoded)
            .remove(key(id, "recovery"))
            .remove(key(id, "failures"))
            .remove(key(id, "blocked_wall"))
            .remove(key(id, "blocked_elapsed"))
            .remove(key(id, "boot"))
            .commit()
    }

    /**
     * Unlike cache, this keeps the verifier and the recovery flag, resetting only the lockout
     * counters.
     */
    private fun clearAttempts(context: Context, id: String) {
        RenvaTiaAuth.appSecurityPrefs(context).edit()
            .remove(key(id, "failures"))
            .remove(key(id, "blocked_wall"))
            .remove(key(id, "blocked_elapsed"))
            .remove(key(id, "boot"))
            .commit()
    }

    /**
     * A null id counts as enabled, and an account that never stored the flag defaults to true.
     */
    fun enabled(ctx: Context, id: String?) = id == null ||
        RenvaTiaAuth.appSecurityPrefs(ctx).getBoolean(key(id, "enabled"), true)

    fun setEnabled(ctx: Context, id: String, enabled: Boolean): Boolean {
        requireAccount(ctx, id)
        return RenvaTiaAuth.appSecurityPrefs(ctx).edit().putBoolean(key(id, "enabled"), enabled).commit()
    }

    /**
     * A locally cached verifier answers without the network; otherwise the server decides, with
     * its errors translated by api.
     */
    suspend fun isSet(context: Context, id: String): Boolean {
        requireAccount(context, id)
        if (RenvaTiaAuth.appSecurityPrefs(context).contains(key(id, "verifier"))) return true
        val set = api { ChatApi.passkeySet(context) }
        requireAccount(context, id)
        return set
    }

    suspend fun create(context: Context, id: String, pin: String) = verification.withLock {
        requireAccount(context, id)
        api { ChatApi.setPasskey(context, pin) }
        requireAccount(context, id)
        cache(context, id, pin)
    }

    /**
     * Setting the recovery flag disables offline checks until cache runs again after a
     * server-verified PIN or a new create.
     */
    suspend fun forgot(context: Context, id: String): List<String> {
        requireAccount(context, id)
        val emails = api { ChatApi.forgotPasskey(context) }
        requireAccount(context, id)
        RenvaTiaAuth.appSecurityPrefs(context).edit().putBoolean(key(id, "recovery"), true).commit()
        return emails
    }

    suspend fun verify(context: Context, id: String, pin: String) = verification.withLock {
        requireAccount(context, id)
        val prefs = RenvaTiaAuth.appSecurityPrefs(context)
        val wall = System.currentTimeMillis()
        val elapsed = SystemClock.elapsedRealtime()
        // BOOT_COUNT falls back to -1 when the setting cannot be read.
        val boot = Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1)
        val attempts = PinAttempts(
            failures = prefs.getInt(key(id, "failures"), 0),
            blockedWall = prefs.getLong(key(id, "blocked_wall"), 0),
            blockedElapsed = prefs.getLong(key(id, "blocked_elapsed"), 0),
            boot = prefs.getInt(key(id, "boot"), -1)
        )
        // The lockout is checked before any network call, so a blocked account never reaches the
        // server.
        if (attempts.blocked(wall, elapsed, boot)) throw AppPasskeyException(AppPasskeyFailure.TooMany)
        try {
            // The server is asked first; the cached verifier is only used offline,
            // and never while a recovery is pending.
            val serverVerified = if (!context.online()) false else try {
                ChatApi.verifyPasskey(context, pin, 8_000)
                true
            } catch (error: ApiException) {
                // Any status below 500 is rethrown, with 403 later counted as a wrong PIN; a 5xx
                // or an IOException falls back to the cached verifier.
                if (error.status == 403 || error.status < 500) throw error
                false
            } catch (_: IOException) {
                false
            }
            requireAccount(context, id)
            // A server success re-caches the PIN, which also resets the attempt counters.
            if (serverVerified) cache(context, id, pin) else {
                if (prefs.getBoolean(key(id, "recovery"), false)) throw AppPasskeyException(AppPasskeyFailure.Offline)
                val verifier = prefs.getString(key(id, "verifier"), null)
                    ?: throw AppPasskeyException(AppPasskeyFailure.Offline)
                val match = withContext(Dispatchers.Default) { PinVerifier.matches(pin, verifier) }
                requireAccount(context, id)
                if (!match) throw AppPasskeyException(AppPasskeyFailure.Wrong)
                clearAttempts(context, id)
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            val wrong = (error is ApiException && error.status == 403) ||
                (error is AppPasskeyException && error.reason == AppPasskeyFailure.Wrong)
            // Only a wrong passkey counts as a failed attempt, and only for the same signed-in account.
            if (wrong && RenvaTiaAuth.userId(context) == id && RenvaTiaAuth.isSignedIn(context)) {
                // Once five failures are stored, counting restarts from a fresh PinAttempts before
                // this failure is recorded.
                val next = (if (attempts.failures >= 5) PinAttempts() else attempts).failed(wall, elapsed, boot)
                prefs.edit()
                    .putInt(key(id, "failures"), next.failures)
                    .putLong(key(id, "blocked_wall"), next.blockedWall)
                    .putLong(key(id, "blocked_elapsed"), next.blockedElapsed)
                    .putInt(key(id, "boot"), next.boot)
                    .commit()
            }
            throw translate(error)
        }
    }

    /**
     * Order matters: a 403 maps to Wrong even with an invalid_passkey code, and a 400 with that
     * code maps to Weak. Anything unmatched, including IOException, becomes Offline.
     */
    private fun translate(error: Exception): AppPasskeyException {
        if (error is AppPasskeyException) return error
        val reason = when {
            error is ApiException && error.status == 403 -> AppPasskeyFailure.Wrong
            error is ApiException && error.status == 429 -> AppPasskeyFailure.TooMany
            error is ApiException && error.code == "invalid_passkey" -> AppPasskeyFailure.Weak
            error is ApiException && error.status == 409 -> AppPasskeyFailure.Changed
            else -> AppPasskeyFailure.Offline
        }
        return AppPasskeyException(reason)
    }

    /**
     * Wraps each server call so callers see only AppPasskeyException or cancellation.
     */
    private suspend fun <T> api(block: suspend () -> T): T = try {
        block()
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Exception) {
        throw translate(error)
    }
}
