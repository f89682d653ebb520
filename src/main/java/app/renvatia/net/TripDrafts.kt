/*
 * Saves a signed-in user's editable trip plan as JSON in an encrypted preferences file, and
 * returns it only to that same user before it expires. `keep` writes the entry, `read` deletes
 * stale entries through `remove`, and `forget` wipes the file. Storage errors are swallowed by
 * `runCatching`.
 */
package app.renvatia.net

import android.content.Context

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import org.json.JSONObject

// Local editing drafts for trip plans, kept in encrypted shared preferences.
// Per-trip scope is exactly owner:planId, so two editors on the same device cannot
// silently inherit each other's draft. Drafts expire after TTL and are removed when
// read back expired or stored under a different owner.
object TripDrafts {
    /**
     * One day in milliseconds (86,400,000), added to the current time when saving.
     */
    private const val TTL = 24 * 60 * 60 * 1000L

    /**
     * Opens the encrypted store anew on every call, with both keys and values encrypted.
     */
    private fun prefs(context: Context) =
        EncryptedSharedPreferences.create(
            context.applicationContext,
            "trip_form_drafts",
            MasterKey.Builder(context.applicationContext, "trip-form-drafts-key")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )

    fun keep(ctx: Context, owner: String, p: TripApi.Plan) {
        // Stores nothing unless the signed-in user matches owner and the plan is editable.
        if (RenvaTiaAuth.userId(ctx) != owner || !p.editable) return
        val value = p.payload().put("id", p.id).put("revision", p.revision)
            .put("shared", p.shared).put("canEdit", p.canEdit)
        runCatching { prefs(ctx).edit().putString("$owner:${p.id}",
            JSONObject().put("owner", owner).put("expires", System.currentTimeMillis() + TTL)
                .put("plan", value).toString()).apply() }
    }

    fun read(ctx: Context, owner: String, id: String): TripApi.Plan? {
        if (RenvaTiaAuth.userId(ctx) != owner) return null
        val key = "$owner:$id"
        return runCatching {
            val json = prefs(ctx).getString(key, null) ?: return null
            val value = JSONObject(json)
            // A missing expires field reads as 0, so such an entry counts as expired and is
            // deleted.
            if (value.optString("owner") != owner || value.optLong("expires") <= System.currentTimeMillis()) {
                remove(ctx, owner, id); return null
            }
            // Yields null when the stored plan's id differs from the requested one.
            TripApi.plan(value.getJSONObject("plan")).takeIf { it.id == id }
        }.getOrNull()
    }

    fun remove(ctx: Context, owner: String, id: String) {
        runCatching { prefs(ctx).edit().remove("$owner:$id").apply() }
    }

    fun forget(ctx: Context) {
        // Drops drafts for every owner, not just the current user.
        runCatching { prefs(ctx).edit().clear().apply() }
    }
}
