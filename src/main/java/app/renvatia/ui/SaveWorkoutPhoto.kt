package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.data.WorkoutPoint
import app.renvatia.data.WorkoutSession
import app.renvatia.share.StoryCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the workout photo on the default dispatcher, writes it to
 * Pictures/1ife on the IO dispatcher, then shows a toast with the outcome.
 */
suspend fun saveWorkoutPhoto(
    ctx: Context,
    session: WorkoutSession,
    photoUris: MutableState<List<Uri>>,
    points: MutableState<List<WorkoutPoint>>,
) {
    // Rendering runs on the default dispatcher and the write waits for the finished bitmap, so
    // nothing is written until rendering completes.
    val bmp = withContext(Dispatchers.Default) { renderSummaryBitmapForSave(ctx, session, photoUris, points) }
    val saved = withContext(Dispatchers.IO) { StoryCard.saveToGallery(ctx, bmp) }
    // This resumes on the caller's dispatcher, which must have a Looper for the toast.
    Toast.makeText(ctx, if (saved) "Saved to Pictures/1ife" else "Save failed", Toast.LENGTH_SHORT).show()
}
