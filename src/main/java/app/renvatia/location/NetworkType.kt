/*
 * Classifies the device's current connection as a short label string, and returns "unknown" when
 * no ConnectivityManager is available.
 */
package app.renvatia.location

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

// Lightweight ConnectivityManager lookup that reports the active
// network (wifi / cellular / ethernet / other / none).
fun currentNetworkType(ctx: Context): String {
  val cm = ctx.getSystemService(ConnectivityManager::class.java) ?: return "unknown"
  val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
  // Checks run in order, so a network that reports both Wi-Fi and cellular transports is labelled
  // "wifi".
  return when {
    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
    else -> "other"
  }
}
