/*
 * Shows a save button only while cookie import mode is on. The click sends the pasted cookie text
 * to MusicApi in a coroutine. On success it stores the returned session, clears the text, leaves
 * import and browser modes, bumps the reload counter and calls onConnected. On failure it puts the
 * failure message into the shared error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun YouTubeSaveButton(
  context: Context,
  owner: String,
  scope: CoroutineScope,
  busy: MutableState<Boolean>,
  error: MutableState<String?>,
  importing: MutableState<Boolean>,
  cookies: MutableState<String>,
  session: MutableState<MusicApi.YouTubeSession?>,
  browser: MutableState<Boolean>,
  reload: MutableIntState,
  onConnected: () -> Unit,
) {
  // When import mode is off, nothing is drawn.
  if (!importing.value) {
    return
  }
  // The button works only when no request is running and the pasted text has non-blank content.
  val enabled = !busy.value && cookies.value.isNotBlank()
  fun save(text: String) {
    scope.launch {
      busy.value = true
      error.value = null
      runCatching { MusicApi.importYouTubeCookies(context, owner, text) }
        .onSuccess { nextSession ->
          session.value = nextSession
          cookies.value = ""
          importing.value = false
          browser.value = false
          // Bumping the counter gives anything that reads reload a new value to react to.
          reload.intValue += 1
          onConnected()
        }
        .onFailure { failure -> error.value = failure.message }
      // Runs after either outcome, so the button becomes usable again.
      busy.value = false
    }
  }
  TextButton(
    onClick = { save(cookies.value) },
    enabled = enabled,
  ) { Text(text = stringResource(R.string.mobile_save)) }
}
