/*
 * Routes a two-argument call to one of eight recomposition functions, chosen by the classId fixed
 * at construction. The first argument must be a Composer and the second an Int of change flags.
 * The value is cast to the type that branch expects and count is passed on unchanged, so a value
 * whose type does not match its classId fails with a ClassCastException only when the call is
 * made.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import app.renvatia.net.AdultApi
import app.renvatia.net.ChatApi
import app.renvatia.net.GymApi
import app.renvatia.net.HomeApi
import app.renvatia.net.PassApi
import app.renvatia.net.ThingsApi

/**
 * Recomposition entry shared by several composables; [classId] picks the target
 * and [value] with [count] are the arguments it was first called with.
 */
class GymSheetsKtExternalSyntheticLambda67(
    private val value: Any,
    private val count: Int,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Both argument casts happen before a branch is chosen, so a wrong argument type fails even
     * for the default branch; the result is whatever the chosen target returns.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        // Every classId outside 0 to 6, negative ones included, reaches the final branch, which
        // treats value as a three-argument function.
        return when (classId) {
            0 -> exerciseRecompose(value as GymApi.Exercise, count, composer, changed)
            1 -> accessRecompose(value as AdultApi.Access, count, composer, changed)
            2 -> billRecompose(value as ThingsApi.Bill, count, composer, changed)
            3 -> stickerMessageRecompose(value as ChatApi.Message, count, composer, changed)
            4 -> homeEntryRecompose(value as HomeApi.Entry, count, composer, changed)
            5 -> passRecompose(value as PassApi.Pass, count, composer, changed)
            6 -> PrivateSurface.surfaceRecompose(value as PrivateSurface, count, composer, changed)
            else -> eventFormContentRecompose(value as Function3<*, *, *, *>, count, composer, changed)
        }
    }
}
