/*
 * Posts an envelope to create a shared calendar space for owner and returns the reply JSON.
 */
package app.renvatia.net

import android.content.Context

/// Creates a shared calendar space for owner; if owner is still the signed-in
/// user afterwards, bumps ApiClient.changes.
internal suspend fun sendEnvelope(ctx: Context, owner: String?, envelope: org.json.JSONObject): org.json.JSONObject {
    if (owner == null) throw ApiClient.ApiException(401, "signed_out", "Not signed in")
    val out = app.renvatia.net.ApiClient.call(
        ctx, "POST", "/api/calendar/spaces", envelope, owner = owner).json()
    // Checked after the call, so a user switch during the request leaves changes as it was.
    if (app.renvatia.net.RenvaTiaAuth.userId(ctx) == owner) app.renvatia.net.ApiClient.changes.value = app.renvatia.net.ApiClient.changes.value + 1
    return out
}
