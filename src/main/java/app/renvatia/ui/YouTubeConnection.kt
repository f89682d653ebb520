/*
 * The YouTube account sheet that YouTubeFlow.startSignIn brings up (the Play header's download
 * button and the import sheet's connect action). It loads the account's session and holds the state
 * that YouTubeConnectionContent and YouTubeSaveButton share: a pasted cookie export is saved to the
 * server, or the account is disconnected.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.BottomSheet

@Composable
internal fun YouTubeConnection(onDismiss: () -> Unit, onConnected: () -> Unit) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  val owner = remember { RenvaTiaAuth.userId(context).orEmpty() }
  val session = remember { mutableStateOf<MusicApi.YouTubeSession?>(null) }
  val browser = remember { mutableStateOf(false) }
  val busy = remember { mutableStateOf(false) }
  val error = remember { mutableStateOf<String?>(null) }
  val importing = remember { mutableStateOf(false) }
  val cookies = remember { mutableStateOf("") }
  val reload = remember { mutableIntStateOf(0) }
  LaunchedEffect(reload.intValue) {
    runCatching { MusicApi.youtubeSession(context) }
      .onSuccess { session.value = it }
      .onFailure { error.value = it.message }
  }
  BottomSheet(true, onDismiss, stringResource(R.string.mobile_playYouTubeAccount)) {
    YouTubeConnectionContent(browser, scope, context, owner, session, busy, error, importing, cookies, reload)
    YouTubeSaveButton(context, owner, scope, busy, error, importing, cookies, session, browser, reload, onConnected)
  }
}
