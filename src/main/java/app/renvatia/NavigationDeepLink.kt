/*
 * Turns an incoming deep link into map coordinates plus an optional label, and returns null for
 * any link that does not match exactly.
 */
package app.renvatia

import android.net.Uri

/// Parses renvatia-{phone,tablet}://navigate deep links.
object NavigationDeepLink {
  data class Destination(val lat: Double, val lng: Double, val name: String?)

  fun parse(uri: Uri?, packageName: String): Destination? {
    if (uri == null || !uri.isHierarchical) return null
    val scheme = if (packageName.endsWith(".tablet")) "renvatia-tablet" else "renvatia-phone"
    if (uri.scheme != scheme || uri.host != "navigate") return null
    /**
     * A link with anything beyond scheme, host and query, such as a path, user info or an explicit
     * port, is rejected.
     */
    if (!uri.path.isNullOrEmpty() || uri.userInfo != null || uri.port != -1) return null

    val lat = uri.getQueryParameter("lat")?.toDoubleOrNull() ?: return null
    val lng = uri.getQueryParameter("lng")?.toDoubleOrNull() ?: return null
    if (!lat.isFinite() || !lng.isFinite()) return null
    if (lat !in -90.0..90.0 || lng !in -180.0..180.0) return null
    if (lat == 0.0 && lng == 0.0) return null
    /**
     * The name is cut to 200 characters, and a missing name stays null.
     */
    return Destination(lat, lng, uri.getQueryParameter("name")?.take(200))
  }
}
