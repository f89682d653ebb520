/*
 * Bundles a place's coordinates, a context and a target into a no-argument callback that opens
 * either an entry or a story at that place.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.HomeApi
import app.renvatia.net.StoriesApi

// Action shared by the place dialog (an entry) and the place sheet (a story); [classId] picks which.
class PlaceDialogLambda1(
    val context: Context,
    val latitude: Double,
    val longitude: Double,
    val target: Any?,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            // classId 0 needs target to be a HomeApi.Entry. Any other value casts it to
            // StoriesApi.Story, and a target of the wrong type throws ClassCastException.
            0 -> openEntry(context, latitude, longitude, target as HomeApi.Entry)

            else -> openStory(context, latitude, longitude, target as StoriesApi.Story)
        }
    }
}
