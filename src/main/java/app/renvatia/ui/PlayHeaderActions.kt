/*
 * Renders the play screen's header icon buttons, and which ones appear depends on the current tab.
 * The Adult tab gets none, Music gets earn, marketplace, download and add, and every other tab
 * gets all but download. Most buttons only set shared MutableState flags or launch a file picker.
 * Download is the exception: it first queries the YouTube session on the given coroutine scope.
 */
package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayHeaderActions(private val scope: CoroutineScope, private val context: Context, private val youtubeOpen: MutableState<Boolean>, private val tabState: MutableState<PlayTab>, private val pickVideo: ManagedActivityResultLauncher<Array<out String>, Any?>, private val pickAudio: ManagedActivityResultLauncher<Array<out String>, Any?>, private val earnOpen: MutableState<Boolean>, private val requestedListing: MutableState<Boolean?>, private val marketOpen: MutableState<Boolean>) {
    @Composable
    fun RowScope.Screen() {
        if (tabState.value != PlayTab.Adult) {
            val rev = stringResource(R.string.mobile_passTab)
            // Passing true merges the children's semantics, so accessibility services announce the
            // localized label instead of the bare icon.
            Box(Modifier.semantics(true) { contentDescription = rev }, Alignment.TopStart) {
                HeaderIconBtn(Ink.payments, { earnOpen.value = true })
            }
        }
        if (tabState.value != PlayTab.Adult) {
            val rev = stringResource(R.string.mobile_marketplace)
            Box(Modifier
                    .semantics(true) { contentDescription = rev }
                    .testTag("market-open"), Alignment.TopStart) {
                HeaderIconBtn(Ph.storefront, {
                    // Setting requestedListing to null first means the market opens without a
                    // listing left over from an earlier request.
                    requestedListing.value = null
                    marketOpen.value = true
                })
            }
        }
        if (tabState.value == PlayTab.Music) {
            HeaderIconBtn(Ink.download, {
                scope.launch {
                    // Any failure other than cancellation becomes null, so a failed lookup falls
                    // back to opening the YouTube sheet. Cancellation is rethrown so the launched
                    // coroutine still stops.
                    val connected = try {
                        MusicApi.youtubeSession(context)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        null
                    }
                    // A known but disconnected session starts sign-in; otherwise the YouTube sheet opens
                    if (connected != null && !connected.connected) YouTubeFlow.INSTANCE.startSignIn() else youtubeOpen.value = true
                }
            }, contentDescription = stringResource(R.string.mobile_playFromYouTube))
        }
        if (tabState.value != PlayTab.Adult) {
            HeaderIconBtn(Ink.add, {
                if (tabState.value.video) pickVideo.launch(arrayOf("video/*")) else pickAudio.launch(arrayOf("audio/*"))
            }, BtnVariant.Primary)
        }
    }
}
