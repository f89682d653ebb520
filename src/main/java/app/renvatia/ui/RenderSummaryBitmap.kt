/*
 * Builds the summary card bitmap: every photo URI is loaded without a size argument, null results
 * are skipped, and the remaining bitmaps go in list order, with the session and points, to
 * StoryCard.generate.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.data.WorkoutPoint
import app.renvatia.data.WorkoutSession
import app.renvatia.share.StoryCard

internal suspend fun renderSummaryBitmap(
  ctx: Context,
  session: WorkoutSession,
  photoUris: MutableState<List<Uri>>,
  points: MutableState<List<WorkoutPoint>>
): Bitmap {
  val photos: List<Bitmap>
  val destination = ArrayList<Bitmap>()
  for (uri in photoUris.value) {
    val src: Bitmap? = StoryCard.loadPhoto(ctx, uri)
    if (src != null) destination.add(src)
  }
  photos = destination
  // points.value is read only after all photos have loaded, so generate gets the point list as it
  // stands at that moment.
  return StoryCard.generate(ctx, session, points.value, photos)
}
