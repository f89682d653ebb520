/*
 * Loads each URI in the photo state through StoryCard.loadPhoto, passing 160, and returns a map
 * from URI to bitmap; URIs whose load gives null are left out.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.share.StoryCard

internal suspend fun loadSummaryPhotos(photoUris: MutableState<List<Uri>>, ctx: Context): Map<Uri,
    Bitmap> {
  val destination = ArrayList<Pair<Uri, Bitmap>>()
  for (uri in photoUris.value) {
    val bitmap: Bitmap? = StoryCard.loadPhoto(ctx, uri, 160)
    val pair: Pair<Uri, Bitmap>? = if (bitmap != null) Pair(uri, bitmap) else null
    if (pair != null) destination.add(pair)
  }
  // A URI listed twice becomes one entry holding the later bitmap, and an empty URI list gives an
  // empty map.
  return destination.toMap()
}
