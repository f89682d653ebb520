/*
 * Runs the same steps as renderSummaryBitmap: each URI is loaded at loadPhoto's default size,
 * failed loads are dropped, and the session, current points and surviving photos go to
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

/** Renders the workout summary card image for saving */
internal suspend fun renderSummaryBitmapForSave(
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
  // When there are no URIs, or every load fails, generate still gets called, with an empty photo
  // list.
  photos = destination
  return StoryCard.generate(ctx, session, points.value, photos)
}
