/*
 * Copies WebView loading progress, reported from 0 to 100, into a Compose int state so the UI
 * recomposes as the value changes.
 */
package app.renvatia.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState

class YouTubeBrowserChromeClient(
    private val progress: MutableIntState,
) : WebChromeClient() {
  public override fun onProgressChanged(v: WebView, newProgress: Int) {
    progress.intValue = newProgress
  }
}
