/*
 * Dispatches a two-argument Compose content callback to one of seven item-building handlers chosen
 * by classId. It receives a Composer and an Int and always forwards the captured list f0, callback
 * f1 and Int f2 ahead of them.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Constructor order is f2, classId, f0, f1, so positional calls must pass the two Ints first.
 */
class PhotoSetsLambda5(
    val f2: Int,
    val classId: Int,
    val f0: List<*>,
    val f1: Function1<*, Unit>,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> return photoSetsItems(
                f0, f1, f2, p1 as Composer, (p2 as Int))
            1 -> return calendarAgendaItems(
                f0, f1, f2, p1 as Composer, (p2 as Int))
            2 -> return homeSpacesCardRow(
                f0, f1, f2, p1 as Composer, (p2 as Int))
            3 -> return homeSpacesCardColumn(
                f0, f1, f2, p1 as Composer, (p2 as Int))
            4 -> return sharedEventFormChoices(
                f0, f1, f2, p1 as Composer, (p2 as Int))
            5 -> return sharedEventFormChips(
                f0, f1, f2, p1 as Composer, (p2 as Int))
            else -> return sharedPlannerHomeItems(
                f0, f1, f2, p1 as Composer, (p2 as Int))
        }
    }
}
