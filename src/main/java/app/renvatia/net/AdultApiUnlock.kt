/*
 * Posts the PIN, adding newPin only when it is non-null, and returns the untyped response.
 */
package app.renvatia.net

import android.content.Context

import org.json.JSONObject

suspend fun adultApiUnlock(ctx: Context, pin: String, newPin: String?): Any? =
    ApiClient.post(ctx, "/api/play/xxx/unlock", JSONObject().put("pin", pin).apply { if (newPin != null) put("newPin", newPin) })
