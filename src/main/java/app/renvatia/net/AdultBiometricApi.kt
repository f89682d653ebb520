package app.renvatia.net

import android.webkit.WebView

/** The private browser's profile: its process keeps its WebView data apart from the app's. */
object AdultBiometricApi {
    fun applyProfile() = WebView.setDataDirectorySuffix("torrent_browser")
}
