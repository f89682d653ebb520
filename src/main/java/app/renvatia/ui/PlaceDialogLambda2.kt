/*
 * Bundles coordinates and a context into a no-argument callback that shows a place or routes to
 * it, from either the dialog or the sheet.
 */
package app.renvatia.ui

import android.content.Context

// Actions of the place dialog (0, 1) and the place sheet (2, 3); [classId] picks which.
class PlaceDialogLambda2(
    val latitude: Double,
    val longitude: Double,
    val context: Context,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> openLocation(latitude, longitude, context)

            1 -> openDirections(latitude, longitude, context)

            2 -> openStoryLocation(latitude, longitude, context)

            else -> openStoryDirections(latitude, longitude, context)
        }
    }
}
