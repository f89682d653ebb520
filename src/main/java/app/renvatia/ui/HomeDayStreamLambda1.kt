/*
 * Keeps the arguments for one of two composable calls and replays them later, when Compose invokes
 * this object with a Composer and an Int. The constructor used fixes the variant. The first
 * constructor's arguments go to EntriesColumn and the second's to CalendarAgendaItem. Both
 * variants share the same untyped fields, and invoke casts each field back to the type its variant
 * stored.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.HomeApi
import java.time.LocalDate

// Variant 0 holds a day and its callbacks, variant 1 a calendar agenda item's arguments.
class HomeDayStreamLambda1 : Function2<Any?, Any?, Any?> {
    val variant: Int
    val date: LocalDate
    /**
     * source, mapping and detail are typed Any? because each holds a different type per variant,
     * so invoke must cast them back to that variant's type.
     */
    val source: Any?
    val mapping: Any?
    val action: Function0<*>
    val detail: Any?
    val otherAction: Function0<*>
    /**
     * Passed unchanged as the callee's argument just before the Composer.
     */
    val changed: Int

    /**
     * onEntry is stored in mapping and onText in detail, so invoke can pass them back in this
     * constructor's order.
     */
    constructor(date: LocalDate, day: HomeApi.Day, onEntry: Function1<*, *>, action: Function0<*>, onText: Function1<*, *>, otherAction: Function0<*>, changed: Int) {
        this.variant = 0
        this.date = date
        this.source = day
        this.mapping = onEntry
        this.action = action
        this.detail = onText
        this.otherAction = otherAction
        this.changed = changed
    }

    constructor(date: LocalDate, list: List<*>, map: Map<*, *>, text: String, action: Function0<*>, otherAction: Function0<*>, changed: Int) {
        this.variant = 1
        this.date = date
        this.source = list
        this.mapping = map
        this.detail = text
        this.action = action
        this.otherAction = otherAction
        this.changed = changed
    }

    /**
     * obj must be a Composer and obj2 a boxed Int, or the casts throw ClassCastException. The Int
     * is forwarded as the callee's last argument.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val i = obj2 as Int
        return when (variant) {
            0 -> {
                val function0 = this.otherAction
                val i2 = this.changed
                // The argument order matches the first constructor's parameter order.
                EntriesColumn(this.date, this.source as HomeApi.Day, this.mapping as Function1<*, *>, this.action, this.detail as Function1<*, *>, function0, i2, composer, i)
            }
            else -> {
                val function0 = this.otherAction
                val i3 = this.changed
                // Any variant other than 0 lands here, so the fields must hold what the second
                // constructor stored.
                CalendarAgendaItem(this.date, this.source as List<*>, this.mapping as Map<*, *>, this.detail as String, this.action, function0, i3, composer, i)
            }
        }
    }
}
