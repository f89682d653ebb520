/*
 * Builds short torrent diagnostic lines with magnets, URL paths, file paths, IPv4 addresses and
 * 40-hex hashes masked, and sends them to LogBus under one tag. The text helpers build the parts
 * that status, network and probe put together. event and problem cut each message to MAX
 * characters. probe is the only method that does I/O: it resolves DNS and sends a HEAD request on
 * the calling thread.
 */
package app.renvatia.torrent

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.renvatia.LogBus
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.URL
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection

/** Sanitized, size-bounded log lines for torrent diagnostics. */
object TorrentLog {
    const val TAG = "TORRENT"
    const val EVERY_MS = 60_000L
    private const val MAX = 200

    /**
     * The order of the rules matters. A URL is cut to its host before the path rule runs, because
     * that rule would otherwise also match the "//host..." after the scheme's colon. The IP and
     * hash rules run afterwards, so a host written as a dotted IPv4 address ends up as <ip>. Null
     * or blank input gives "unknown".
     */
    fun clean(s: String?): String {
        val text = s?.takeIf { it.isNotBlank() } ?: return "unknown"
        return text
            .replace(Regex("magnet:\\?\\S*", RegexOption.IGNORE_CASE), "<magnet>")
            // A full URL is replaced by its host, hiding path segments as well as its query.
            .replace(Regex("[a-z][a-z0-9+.-]*://([^/\\s:]+)\\S*", RegexOption.IGNORE_CASE)) { it.groupValues[1] }
            .replace(Regex("(?:^|(?<=[\\s:=(\"']))/[^\\s\"')]+"), "<path>")
            .replace(Regex("\\b\\d{1,3}(?:\\.\\d{1,3}){3}\\b"), "<ip>")
            .replace(Regex("\\b[0-9a-fA-F]{40}\\b"), "<hash>")
            .trim()
            .take(MAX)
    }

    /** Keep only the scheme, host and port of a URL. */
    fun endpoint(url: String?): String {
        // The pattern only matches at the start of the text, so null or text without a leading
        // scheme gives "none". The scheme, host and optional port are lowercased together.
        return url
            ?.let { Regex("^([a-z][a-z0-9+.-]*)://([^/:?#\\s]+)(:\\d+)?", RegexOption.IGNORE_CASE)
                .find(it)?.value }
            ?.lowercase()
            ?: "none"
    }

    /** Put a message, truncated to MAX characters, in the log. */
    fun event(message: String) = LogBus.log(TAG, message.take(MAX))

    fun failure(t: Throwable): String =
        "${t.javaClass.simpleName} ${clean(t.message)}"

    /**
     * Uses the same host pattern as endpoint, but without the port and without lowercasing, so DNS
     * gets the name with its case kept.
     */
    fun host(url: String?): String =
        url?.let { Regex("^[a-z][a-z0-9+.-]*://([^/:?#\\s]+)", RegexOption.IGNORE_CASE).find(it)?.groupValues?.get(1) }
            ?: "none"

    fun id(hash: String): String = "#" + hash.take(8)

    @Suppress("DEPRECATION")
    fun network(cm: ConnectivityManager, cellularOptIn: Boolean, allowed: Boolean): String {
        // With no active network or no capabilities, the line reports allowed=false whatever the
        // caller passed.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
            ?: return "network none allowed=false"
        // Matching transports are joined with "+", so a VPN over Wi-Fi reads wifi+vpn. If none of
        // the four matches, the result is "other".
        val transport = listOf(
            NetworkCapabilities.TRANSPORT_WIFI to "wifi",
            NetworkCapabilities.TRANSPORT_CELLULAR to "cellular",
            NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
            NetworkCapabilities.TRANSPORT_VPN to "vpn"
        ).filter { caps.hasTransport(it.first) }
            .joinToString("+") { it.second }
            .ifEmpty { "other" }
        return "network $transport metered=${cm.isActiveNetworkMetered} " +
            "internet=${caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)} " +
            "validated=${caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)} " +
            "mobileSwitch=$cellularOptIn allowed=$allowed"
    }

    /** Report transport facts only: DNS address counts, HTTP status, TLS issuer and timing. */
    fun probe(sourceUrl: String?) {
        val endpoint = endpoint(sourceUrl)
        // endpoint is already lowercased, so an uppercase scheme still passes. "none" and other
        // schemes are logged as skipped.
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            event("probe $endpoint skipped: only http and https can be tried")
            return
        }
        val host = host(sourceUrl)
        val started = System.currentTimeMillis()
        // A DNS failure ends the probe before any HTTP attempt, and no elapsed time is reported in
        // that case.
        val dns = try {
            val addresses = InetAddress.getAllByName(host)
            val v4 = addresses.count { it is Inet4Address }
            val v6 = addresses.count { it is Inet6Address }
            "dns v4=$v4 v6=$v6"
        } catch (e: Exception) {
            event("probe $endpoint dns failed: ${failure(e)}")
            return
        }
        try {
            // Redirects are not followed, so a 3xx status is reported as it is. The trailing slash
            // asks for the root path.
            val connection = (URL("$endpoint/").openConnection() as HttpURLConnection).apply {
                instanceFollowRedirects = false
                connectTimeout = 8_000
                readTimeout = 8_000
                requestMethod = "HEAD"
            }
            val code = connection.responseCode
            // Summarize only the TLS issuer organization of the first certificate.
            val certificate = (connection as? HttpsURLConnection)
                ?.serverCertificates
                ?.firstOrNull()
            // Takes the O= value from the issuer's RFC 2253 name, or "unknown" when there is none.
            val issuer = (certificate as? X509Certificate)?.issuerX500Principal?.name.orEmpty()
                .let { Regex("(?:^|,)O=([^,]+)").find(it)?.groupValues?.get(1) }
                ?: "unknown"
            val tls = if (certificate == null) "" else " tls=ok issuer=$issuer"
            connection.disconnect()
            event("probe $endpoint $dns http=$code$tls ms=${System.currentTimeMillis() - started}")
        } catch (e: Exception) {
            // ms counts the DNS lookup as well as the HTTP attempt.
            event("probe $endpoint $dns failed: ${failure(e)} ms=${System.currentTimeMillis() - started}")
        }
    }

    fun problem(message: String) = LogBus.log(TAG, "ERR ${message.take(MAX)}")

    /**
     * Uses binary units: 3_221_225_472 bytes is exactly 3.0GB. MB and KB are rounded to whole
     * numbers, so 1536 bytes prints as 2KB.
     */
    fun size(bytes: Long): String = when {
        bytes >= 1024L * 1024 * 1024 -> "%.1fGB".format(bytes / 1_073_741_824.0)
        bytes >= 1024L * 1024 -> "%.0fMB".format(bytes / 1_048_576.0)
        else -> "%.0fKB".format(bytes / 1024.0)
    }

    fun status(
        hash: String, state: String, native: String, progress: Int, total: Long, downloaded: Long,
        down: Int, up: Int, peers: Int, seeds: Int, connected: Int, known: Int, candidates: Int, tracker: String
    ): String {
        return "${id(hash)} $state native=$native $progress% ${size(downloaded)}/${size(total)} " +
            "down=${size(down.toLong())}/s up=${size(up.toLong())}/s peers=$peers seeds=$seeds " +
            "swarm=$connected/$known candidates=$candidates tracker=$tracker"
    }
}
