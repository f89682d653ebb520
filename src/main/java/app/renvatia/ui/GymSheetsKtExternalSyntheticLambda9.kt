/*
 * Holds the arguments of a composable call and replays them when the runtime calls back with a
 * Composer and change flags, with classId choosing one of twelve targets. Each call casts value
 * and other to the types the chosen target expects, and passes flag and count through unchanged.
 * The targets do not share one argument order: most take flag before other, while the icon-label,
 * day-stats and trip-chrome targets take other first. Any classId above 10 or below 0 lands on the
 * relationship target.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import app.renvatia.map.GpsTripCalc
import app.renvatia.net.AdultApi
import app.renvatia.net.ChatApi
import app.renvatia.net.GymApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.pen.Paper
import app.renvatia.pen.paperRecompose
import app.renvatia.travel.ui.iconLabelRecompose

/**
 * Recomposition entry shared by several composables; [classId] picks the target
 * and the remaining fields are the arguments it was first called with.
 */
class GymSheetsKtExternalSyntheticLambda9(
    private val value: Any,
    private val other: Any,
    private val flag: Boolean,
    private val count: Int,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Accepts flag before other, for call sites that list them that way, and stores them in the
     * same fields, so both constructors build identical objects from the same arguments.
     */
    constructor(value: Any, flag: Boolean, other: Any, count: Int, classId: Int) :
        this(value, other, flag, count, classId)

    /**
     * A mismatch between classId and the stored types only shows up here, as a ClassCastException,
     * never at construction.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        return when (classId) {
            0 -> exerciseSelectRecompose(
                value as GymApi.Exercise,
                flag,
                other as Function0<*>,
                count,
                composer,
                changed,
            )

            1 -> paperRecompose(
                value as Paper,
                flag,
                other as Function0<*>,
                count,
                composer,
                changed,
            )

            // Here other is the label String and flag comes after it, unlike the branches that
            // take a callback.
            2 -> iconLabelRecompose(
                value as ImageVector,
                other as String,
                flag,
                count,
                composer,
                changed,
            )

            3 -> grantRecompose(
                value as AdultApi.Grant,
                flag,
                other as Function1<*, *>,
                count,
                composer,
                changed,
            )

            4 -> personRecompose(
                value as ChatApi.Person,
                flag,
                other as Function0<*>,
                count,
                composer,
                changed,
            )

            // The cast only checks that value is a List; its element type is not checked, so a
            // list of the wrong elements still passes here.
            5 -> equalizerRecompose(
                value as List<*>,
                flag,
                other as Modifier,
                count,
                composer,
                changed,
            )

            6 -> mapListRecompose(
                value as List<*>,
                flag,
                other as Function0<*>,
                count,
                composer,
                changed,
            )

            7 -> dayStatsRecompose(
                value as GpsTripCalc.DayStats,
                other as List<*>,
                flag,
                count,
                composer,
                changed,
            )

            8 -> moneyBoxRecompose(
                value as BoxScope,
                flag,
                other as Function0<*>,
                count,
                composer,
                changed,
            )

            9 -> tripChromeRecompose(
                value as NativeTripState,
                other as Modifier,
                flag,
                count,
                composer,
                changed,
            )

            // This callback takes two arguments, unlike the Function0 and Function1 callbacks of
            // the other branches.
            10 -> plannerListRecompose(
                value as List<*>,
                flag,
                other as Function2<*, *, *>,
                count,
                composer,
                changed,
            )

            else -> relationshipRecompose(
                value as SharedCalendarApi.Relationship,
                flag,
                other as Function0<*>,
                count,
                composer,
                changed,
            )
        }
    }
}
