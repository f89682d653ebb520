package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import app.renvatia.share.StoryCard

/** Saves the given summary card image to the device gallery. Returns success status. */
internal suspend fun saveSummaryToGallery(ctx: Context, image: Bitmap): Boolean {
  // Only delegates to StoryCard and does no thread switch itself.
  return StoryCard.saveToGallery(ctx, image)
}
