/*
 * Turns a finished session into a shareable story card and saves it to the gallery. It then
 * reports the result in a short toast. The work runs in order: render on a background dispatcher,
 * save on the IO dispatcher, then show the toast.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.data.WorkoutPoint
import app.renvatia.data.WorkoutSession
import app.renvatia.share.StoryCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class WorkoutSummarySaveAction(
    private val context: Context,
    private val session: WorkoutSession,
    private val photoUris: MutableState<List<Uri>>,
    private val points: MutableState<List<WorkoutPoint>>,
) {
    suspend operator fun invoke()
    {
        // The bitmap is built on Dispatchers.Default so that decoding photos and drawing the card
        // stay off the caller's thread.
        val bmp =
            withContext(Dispatchers.Default) {
                // Both states are read when invoke runs, not when the object is built. Photos the
                // loader returns null for are dropped by mapNotNull, so the card is still made
                // from the rest.
                val photos =
                    photoUris.value
                        .mapNotNull { StoryCard.loadPhoto(context, it) }
                StoryCard.generate(
                    context,
                    session,
                    points.value,
                    photos,
                )
            }
        // The boolean result of saveToGallery picks the toast text: true shows the saved message
        // and false shows the failure message.
        val ok =
            withContext(Dispatchers.IO) {
                StoryCard.saveToGallery(context, bmp)
            }
        // This step runs back in the caller's context after both withContext blocks return. Toast
        // needs a Looper thread, so invoke should be called from a main-thread coroutine.
        Toast
            .makeText(
                context,
                context.getString(if (ok) R.string.mobile_woSaved else R.string.mobile_woSaveFailed),
                Toast.LENGTH_SHORT,
            )
            .show()
    }
}
