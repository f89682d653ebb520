/*
 * Unlocks by challenge-response: it fetches a nonce for the key, has the caller's callback sign
 * it, then posts key, nonce and signature together.
 */
package app.renvatia.net

import android.content.Context

import org.json.JSONObject

suspend fun adultApiUnlockSigned(ctx: Context, keyId: String, sign: suspend (nonce: String) -> String?): Any? {
    // Throws if the challenge reply is not a JSON object.
    val ch = ApiClient.get(ctx, "/api/play/xxx/biometric/challenge?key=$keyId") as JSONObject
    val nonce = ch.getString("nonce")
    val signature = sign(nonce)
    return ApiClient.post(ctx, "/api/play/xxx/biometric/unlock", JSONObject().put("keyId", keyId).put("nonce", nonce).put("signature", signature))
}
