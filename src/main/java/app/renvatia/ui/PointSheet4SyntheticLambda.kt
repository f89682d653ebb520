/*
 * Wraps two point click handlers behind one `Function0`, picked at construction by an id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.GpsApi

/** Click handler shared by `PointSheet` and the friends screen details, chosen by [classId]. */
class PointSheet4SyntheticLambda(
    private val context: Context,
    private val point: GpsApi.Point,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any id other than 0 goes to the friends handler; its result is returned unchanged.
        return when (classId) {
            0 -> pointSheet4Lambda(context, point)
            else -> {
        friendsScreen6Details1Lambda(context, point)
    }
	}}
}
