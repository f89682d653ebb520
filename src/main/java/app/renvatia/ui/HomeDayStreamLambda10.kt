/*
 * Keeps the arguments for either the week strip (variant 0) or the photos screen (variant 1) and
 * forwards them when invoked with a Composer and an Int. The two variants share the same fields,
 * so a field's meaning depends on the variant. The handler fields are filled in a crossed order
 * that invoke reverses. Both constructors must agree with invoke on which field holds which
 * argument.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.net.HomeApi
import java.time.LocalDate

// Variant 0 holds the week strip's arguments, variant 1 those of the photos screen.
class HomeDayStreamLambda10 : Function2<Any?, Any?, Any?> {
    val variant: Int
    val number: Int
    val flag: Boolean
    /**
     * Holds the List in variant 0 and the Modifier in variant 1. The next two fields likewise
     * switch between date/day and two actions.
     */
    val listOrModifier: Any?
    val dateOrAction: Any?
    val dayOrAction: Any?
    val firstHandler: Function<*>
    /**
     * The handler fields are not filled in name order. In variant 0, secondHandler holds onSingle
     * and thirdHandler holds onOtherPair. In variant 1, firstHandler gets thirdAction,
     * thirdHandler gets fourthAction and secondHandler gets fifthAction.
     */
    val thirdHandler: Function<*>
    val secondHandler: Function<*>
    val lastHandler: Function<*>
    val changed: Int

    constructor(list: List<*>, date: LocalDate, day: HomeApi.Day, onPair: Function2<*, *, *>, onSingle: Function1<*, *>, onOtherPair: Function2<*, *, *>, flag: Boolean, onOther: Function1<*, *>, number: Int, changed: Int) {
        this.variant = 0
        this.listOrModifier = list
        this.dateOrAction = date
        this.dayOrAction = day
        this.firstHandler = onPair
        this.secondHandler = onSingle
        this.thirdHandler = onOtherPair
        // number and flag keep the same meaning in both variants, unlike the shared Any? fields.
        this.flag = flag
        this.lastHandler = onOther
        this.number = number
        this.changed = changed
    }

    constructor(number: Int, flag: Boolean, modifier: Modifier, action: Function0<*>, secondAction: Function0<*>, thirdAction: Function0<*>, fourthAction: Function0<*>, fifthAction: Function0<*>, lastAction: Function0<*>, changed: Int) {
        this.variant = 1
        this.number = number
        this.flag = flag
        this.listOrModifier = modifier
        this.dateOrAction = action
        this.dayOrAction = secondAction
        // Reading firstHandler, thirdHandler, secondHandler in that order gives thirdAction,
        // fourthAction, fifthAction back in constructor order.
        this.firstHandler = thirdAction
        this.thirdHandler = fourthAction
        this.secondHandler = fifthAction
        this.lastHandler = lastAction
        this.changed = changed
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val i = obj2 as Int
        return when (this.variant) {
            0 -> {
                val list = this.listOrModifier as List<*>
                val date = this.dateOrAction as LocalDate
                val number = this.number
                // firstHandler, secondHandler, thirdHandler here yield onPair, onSingle,
                // onOtherPair, which is the first constructor's order.
                WeekStrip(list, date, this.dayOrAction as HomeApi.Day, this.firstHandler as Function2<*, *, *>, this.secondHandler as Function1<*, *>, this.thirdHandler as Function2<*, *, *>, this.flag, this.lastHandler as Function1<*, *>, number, this.changed, composer, i)
            }
            else -> {
                // lastHandler is a Function1 in variant 0 but a Function0 here. The cast only
                // holds for objects built with the second constructor.
                val function = this.lastHandler as Function0<*>
                val changed = this.changed
                PhotosScreen(this.number, this.flag, this.listOrModifier as Modifier, this.dateOrAction as Function0<*>, this.dayOrAction as Function0<*>, this.firstHandler as Function0<*>, this.thirdHandler as Function0<*>, this.secondHandler as Function0<*>, function, changed, composer, i)
            }
        }
    }
}
