/*
 * Revokes an adult session by sending a DELETE with the session token in a header, and tags
 * idle-triggered revocations so the server can tell them apart.
 */
package app.renvatia.net

import android.content.Context

/**
 * Revokes the session server-side. It NEVER throws — revoking is best-effort.
 * Guarded by the owner check so the idle timer can't clobber a grant belonging to someone else.
 */
suspend fun adultApiLock(application: Context, old: AdultApi.Session, idle: Boolean) {
    if (RenvaTiaAuth.userId(application) != old.owner) return
    try {
        // No body is sent; the idle flag only changes the path, appending ?reason=idle when true.
        ApiClient.call(
            application,
            "DELETE",
            "/api/play/xxx/unlock" + if (idle) "?reason=idle" else "",
            null,
            headers = mapOf("x-adult-token" to old.token)
        )
    } catch (e: Throwable) { /* best-effort revoke */ }
}
