/*
 * Validates YouTube and Google browsing URLs and converts a raw cookie header into a Netscape
 * cookie file for .youtube.com, accepting it only when a signed-in cookie name is present.
 * accountFingerprint reduces such a file to its sorted signed-in rows, which YouTubeAutoConnect
 * compares between calls.
 */
package app.renvatia.net

import java.net.URI
import java.util.TreeMap
import java.util.regex.Pattern

object YouTubeCookies {
    const val SIGN_IN_URL = "https://www.youtube.com/signin?next=%2F"
    const val SESSION_EXPORT_URL = "https://www.youtube.com/robots.txt"

    fun canBrowse(raw: String): Boolean = runCatching {
        val url = URI(raw)
        val host = url.host?.lowercase().orEmpty()
        val path = url.path.orEmpty()
        // Rejects explicit ports, user info, non-https schemes, OAuth paths and any URI that fails
        // to parse.
        url.scheme == "https" && url.port == -1 && url.rawUserInfo == null &&
            (host == "youtube.com" || host.endsWith(".youtube.com") || host in setOf("accounts.google.com", "consent.google.com", "myaccount.google.com")) &&
            !path.startsWith("/o/oauth") && !path.startsWith("/oauth")
    }.getOrDefault(false)

    /**
     * Narrows canBrowse to YouTube hosts, excluding sign-in, sign-out, account-switch and redirect
     * pages; trailing slashes are trimmed first.
     */
    fun canUseSessionPage(raw: String) = canBrowse(raw) && runCatching {
        val url = URI(raw)
        val host = url.host.lowercase()
        (host == "youtube.com" || host.endsWith(".youtube.com")) &&
            url.path.orEmpty().trimEnd('/') !in setOf("/signin", "/logout", "/signout", "/account_switcher", "/redirect")
    }.getOrDefault(false)

    fun export(value: String?, session: Boolean = false): String? {
        if (value == null || value.length > 65536) return null
        val cookies = value.split(*charArrayOf()).mapNotNull {
            val key = it.trim().substringBefore('=')
            val raw = it.trim().substringAfter('=', "")
            if (!Pattern.compile("").matcher(key).matches()) return@mapNotNull null
            if (!Pattern.compile("").matcher(raw).matches()) return@mapNotNull null
            key to raw
        }.toMap()
        // In session mode LOGIN_INFO alone is not enough; another signed-in name must be present.
        if (cookies.keys.none { it in signedIn && (!session || it != "LOGIN_INFO") }) return null
        return buildString {
            append("# Netscape HTTP Cookie File\n")
            // TreeMap sorts by name, so the same cookies give the same file; for duplicate names
            // toMap keeps the last value.
            TreeMap(cookies).forEach { append(".youtube.com\tTRUE\t/\tTRUE\t0\t${it.key}\t${it.value}\n") }
        }
    }

    fun accountFingerprint(cookies: String): String = cookies.lineSequence()
        .filter { row ->
            val name = row.split(*charArrayOf()).getOrNull(5)
            name != null && name in signedIn && name != "LOGIN_INFO"
        }
        .sorted()
        .joinToString("\n")

    private val signedIn = setOf("", "SAPISID", "__Secure-1PSID", "__Secure-3PSID", "LOGIN_INFO")
}
