/*
 * Keeps an item, a Float size and an integer, and on invoke with a Composer and flag value reruns
 * an exercise badge, day stream label, member avatar or member stack for that item.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.GymApi
import app.renvatia.net.SharedCalendarApi

/** Recomposition callback that forwards to the composable selected by [kind]. */
class GymSheetsLambda2 : Function2<Any?, Any?, Any?> {
    val kind: Int
    /**
     * The type depends on the kind: an exercise for 0, a String for 1, a member for 2 and a list
     * for any other kind.
     */
    val item: Any?
    val size: Float
    val changed: Int

    constructor(item: Any?, size: Float, changed: Int, kind: Int) {
        this.kind = kind
        this.item = item
        this.size = size
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (kind) {
            0 -> exerciseBadgeRestart(item as GymApi.Exercise, size, changed, composer, flags)
            1 -> dayStreamLabelRestart(item as String, size, changed, composer, flags)
            2 -> memberAvatarRestart(item as SharedCalendarApi.Member, size, changed, composer, flags)
            else -> memberStackRestart(item as List<*>, size, changed, composer, flags)
        }
    }
}
