/*
 * Hosts the shorts feed: every state holder goes straight to the stage, and the workspace side
 * panel gets the same pager and item list, so both views stay in step.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import androidx.media3.exoplayer.ExoPlayer

import kotlinx.coroutines.CoroutineScope

// Shows the shorts stage, inside the workspace panels when a workspace presentation is provided.
@Composable
fun ShortsFeedContent(
  pager: PagerState,
  items: MutableState<List<StoriesApi.Short>>,
  player: ExoPlayer,
  muted: MutableState<Boolean>,
  onClose: () -> Unit,
  scope: CoroutineScope,
  context: Context,
  onChanged: () -> Unit,
  note: MutableState<String?>,
  shareOpen: MutableState<Boolean>,
  chatFor: MutableState<StoriesApi.Short?>,
  captionOpen: MutableState<Boolean>,
  deleteOpen: MutableState<Boolean>,
) {
  // Kept as a lambda so the same stage can be handed to Panels or invoked directly.
  val stage: @Composable () -> Unit = {
    ShortsFeedStage(
      pager = pager,
      items = items,
      player = player,
      muted = muted,
      onClose = onClose,
      scope = scope,
      context = context,
      onChanged = onChanged,
      note = note,
      shareOpen = shareOpen,
      chatFor = chatFor,
      captionOpen = captionOpen,
      deleteOpen = deleteOpen,
    )
  }

  // Read from the composition, so the layout follows whichever presentation an ancestor provides.
  val presentation = LocalWorkspacePresentation.current
  if (presentation != null) {
    Panels(
      presentation = presentation,
      surfaceKey = "shorts-player",
      panel = { ShortsFeedPanel(scope, pager, context, items) },
      stage = stage,
    )
  } else {
    // Without a workspace presentation, no side panel is shown, only the stage.
    stage()
  }
}
