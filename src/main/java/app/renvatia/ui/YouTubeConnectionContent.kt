/*
 * Draws the YouTube connection panel from state that the caller owns and passes in. The panel
 * holds a status line, a sign-in button that sets the browser flag, and an import toggle that
 * reveals a masked cookie field. When the session is connected it also shows a disconnect button,
 * and any error text appears at the bottom. The busy, error, importing and cookies states are
 * shared with YouTubeSaveButton. A save, a sign-in or a disconnect all change the same flags that
 * this panel reads when it draws.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.fieldColors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun YouTubeConnectionContent(
  browser: MutableState<Boolean>,
  scope: CoroutineScope,
  context: Context,
  owner: String,
  sessionState: MutableState<MusicApi.YouTubeSession?>,
  busy: MutableState<Boolean>,
  error: MutableState<String?>,
  importing: MutableState<Boolean>,
  cookies: MutableState<String>,
  reload: MutableIntState,
) {
  val session = sessionState.value
  val statusText =
    when {
      // A null session means it has not loaded yet, so the panel shows loading text instead of an
      // account status.
      session == null -> R.string.common_loading
      session.connected -> R.string.mobile_playYouTubeConnected
      else -> R.string.mobile_playYouTubeAccount
    }
  Column(
    modifier = Modifier.verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(S.sm),
    horizontalAlignment = Alignment.Start,
  ) {
    Text(text = stringResource(statusText), style = Txt.sm)
    Text(text = stringResource(R.string.mobile_playYouTubeBrowserHint), style = Txt.xs)
    TextButton(
      onClick = { browser.value = true; error.value = null },
      enabled = !busy.value,
    ) { Text(text = stringResource(R.string.mobile_sign_in)) }
    // Both opening and closing the import field throw away any half-pasted text.
    TextButton(
      onClick = {
        importing.value = !importing.value
        cookies.value = ""
      },
      enabled = !busy.value,
    ) { Text(text = stringResource(R.string.mobile_playYouTubeImport)) }
    if (importing.value) {
      // The text is capped at 65536 characters, and a longer paste is cut off. The password
      // transformation hides the cookie contents on screen.
      OutlinedTextField(
        value = cookies.value,
        onValueChange = { cookies.value = it.take(65536) },
        modifier = Modifier.fillMaxWidth(1f),
        enabled = !busy.value,
        textStyle = Txt.xs,
        label = { Text(text = stringResource(R.string.mobile_playYouTubeCookieJson)) },
        visualTransformation = PasswordVisualTransformation(),
        maxLines = 4,
        colors = fieldColors(),
      )
    }
    // The disconnect button appears only for a loaded, connected session.
    if (session != null && session.connected) {
      fun disconnect() {
        // Setting busy before the launch disables every button on the same click, before the
        // coroutine starts to run.
        busy.value = true
        scope.launch {
          // Cancellation propagates; any other failure is shown as the error text.
          val result =
            try {
              MusicApi.disconnectYouTube(context, owner)
              Result.success(Unit)
            } catch (e: CancellationException) {
              throw e
            } catch (e: Throwable) {
              Result.failure(e)
            }
          result
            .onSuccess {
              // The session state is left as it is here; bumping reload is the only signal of the
              // change.
              reload.intValue += 1
            }
            .onFailure { failure -> error.value = failure.message }
          // Cleared after both success and an ordinary failure.
          busy.value = false
        }
      }
      TextButton(onClick = ::disconnect, enabled = !busy.value) {
        Text(text = stringResource(R.string.mobile_playYouTubeDisconnect))
      }
    }
    // Errors from sign-in, save and disconnect all share this one red text line.
    val errorText = error.value
    if (errorText != null) {
      Text(text = errorText, color = C.red, style = Txt.xs)
    }
  }
}
