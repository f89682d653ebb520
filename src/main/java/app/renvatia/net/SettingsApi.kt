package app.renvatia.net

import android.content.Context

/** The account's settings. */
object SettingsApi {
    /** [hasPin]: the adult zone's PIN is set. */
    data class Account(val hasPin: Boolean)

    suspend fun account(ctx: Context): Account =
        ApiClient.get(ctx, "/api/settings/account").let { Account(it.optBoolean("hasPin")) }
}
