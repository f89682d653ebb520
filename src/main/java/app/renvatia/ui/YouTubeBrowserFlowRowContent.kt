/*
 * Lays out the sign-in browser's action buttons in a FlowRow. Each click changes the shared
 * transfer and the Compose state passed in, and may reload the WebView. The first two buttons need
 * an existing WebView and a non-busy state. The retry button appears only while phase reads
 * RetryRequired, and it re-runs youTubeBrowserObserveSession with the state objects passed in.
 */
package app.renvatia.ui

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.webkit.Profile
import app.renvatia.net.YouTubeAutoConnect

/**
 * Action buttons shown with the YouTube sign-in browser: restart sign-in, open the
 * YouTube home page and, when the transfer asks for it, retry.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.YouTubeBrowserFlowRowContent(
    busy: Boolean, view: WebView?,
    transfer: YouTubeAutoConnect, retained: YouTubeLoginMemory.Browser?,
    latestBusy: State<Boolean>, profile: Profile,
    ctx: Context, owner: String,
    latestOnUse: State<Any?>,
    phase: MutableState<YouTubeAutoConnect.Phase>,
    observedUrl: MutableState<String>,
    loadFailed: MutableState<Boolean>, progress: MutableIntState,
) {
  // Copying transfer.phase into phase right after retry() keeps the retry button's visibility in
  // step with the transfer. exportPageRequested is cleared on any retained browser before the
  // sign-in page loads.
  TextButton(
      onClick = {
        transfer.retry()
        phase.value = transfer.phase
        retained?.exportPageRequested = false
        view?.loadUrl("https://www.youtube.com/signin?next=%2F")
      },
      enabled = !busy && (view != null),
      content = ComposableSingletonsYouTubeConnection.signInAgainLabel)
  // This button goes to the home page without calling retry(), so phase and the transfer keep
  // their current values.
  TextButton(
      onClick = {
        retained?.exportPageRequested = false
        view?.loadUrl("https://www.youtube.com/")
      },
      enabled = !busy && (view != null),
      content = ComposableSingletonsYouTubeConnection.openYouTubeLabel)
  if (phase.value == YouTubeAutoConnect.Phase.RetryRequired) {
    // Unlike the other two buttons, this one stays enabled when view is null. It loads no URL
    // itself and only re-checks the session through youTubeBrowserObserveSession.
    TextButton(
        onClick = {
          transfer.retry()
          phase.value = transfer.phase
          youTubeBrowserObserveSession(profile, view, retained, ctx, owner, transfer, latestBusy,
              observedUrl, loadFailed, progress, phase, latestOnUse)
        },
        enabled = !busy,
        content = ComposableSingletonsYouTubeConnection.retryLabel)
  }
}
