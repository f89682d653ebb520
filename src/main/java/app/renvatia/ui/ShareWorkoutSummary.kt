/*
 * Renders the summary card on the Default dispatcher through renderSummaryBitmap, then back in the
 * caller's context hands the bitmap to StoryCard.share.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import android.net.Uri
import app.renvatia.data.WorkoutPoint
import app.renvatia.data.WorkoutSession
import app.renvatia.share.StoryCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareWorkoutSummary(
  ctx: Context,
  session: WorkoutSession,
  photoUris: MutableState<List<Uri>>,
  points: MutableState<List<WorkoutPoint>>
) {
  // withContext suspends until rendering returns, so share only runs once the bitmap exists, and
  // photo loading and drawing stay off the caller's dispatcher.
  val bmp: Bitmap = withContext(Dispatchers.Default) {
    renderSummaryBitmap(ctx, session, photoUris, points)
  }
  StoryCard.share(ctx, bmp)
}
