/*
 * The image caches' key for an http url: signed media urls carry a fresh signature and expiry on
 * every fetch, so those query parameters are left out and one object keeps one cache entry.
 */
package app.renvatia.ui

private val signingParams = setOf("signature", "expires", "token", "sig", "exp")

/** [url] less its signing parameters (X-Amz-*, Signature, Expires, token); unchanged without them. */
fun stableImageKey(url: String): String {
    val q = url.indexOf('?')
    if (q < 0) return url
    val kept = url.substring(q + 1).split('&').filter { p ->
        val name = p.substringBefore('=').lowercase()
        !name.startsWith("x-amz-") && name !in signingParams
    }
    return url.substring(0, q) + if (kept.isEmpty()) "" else "?" + kept.joinToString("&")
}
