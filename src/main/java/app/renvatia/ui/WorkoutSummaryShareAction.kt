/*
 * Builds a story card on the Default dispatcher from the session, the route points and the decoded
 * picked photos, then passes the card to StoryCard.share; run must be called from a coroutine.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

import app.renvatia.data.WorkoutPoint
import app.renvatia.data.WorkoutSession
import app.renvatia.share.StoryCard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds and shares the story card for [WorkoutSummaryScreen] from the session, its route
 * and the picked [photoUris].
 */
class WorkoutSummaryShareAction<P : WorkoutPoint>(
    private val context: Context,
    private val session: WorkoutSession,
    private val points: MutableState<List<P>>,
    private val photoUris: MutableState<List<Uri>>,
) {
    suspend fun run() {
        val card = withContext(Dispatchers.Default) {
            // Photos that fail to decode are skipped, so the card may hold fewer photos than were
            // picked, or none.
            val photos = photoUris.value.mapNotNull { uri -> StoryCard.loadPhoto(context, uri) }
            StoryCard.generate(context, session, points.value, photos)
        }
        StoryCard.share(context, card)
    }
}
