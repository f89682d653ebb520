/*
 * Lets one class stand in for three composable lambdas, each built by its own constructor. Every
 * constructor fills the same eleven slots with different kinds of values, and invoke casts each
 * slot back to the type that its id's target expects. It then forwards them, with the Composer and
 * Int from the call, to NativeTripFormsKt, NativeTripTimelineKt or SharedFinancePanelKt.
 * Correctness rests on each constructor storing in every slot the exact type that its branch later
 * casts to.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.TripApi
import java.time.LocalDate

// One class serves several lambdas; each constructor fixes `$r8$classId`, which selects the body.
class `NativeTripFormsKt$$ExternalSyntheticLambda65` : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the three constructors, to 0, 1 or 2, so the else branch is reached only with id
     * 2.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * The slots are untyped so that they can hold different kinds per id. For example, `f$2` is a
     * Function0 for id 0, a Map for id 1 and a List for id 2.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$8`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$7`: Function1<*, *>?
    @JvmField val `f$5`: Any?
    @JvmField val `f$9`: Int
    @JvmField val `f$10`: Int

    /**
     * Builds the id 2 variant. The parameter order here differs from the slot order: the callback
     * goes to `f$1` and the list to `f$2`.
     */
    constructor(
        space: SharedCalendarApi.Space?,
        items: List<*>?,
        firstText: String?,
        date: LocalDate?,
        secondText: String?,
        thirdText: String?,
        callback: Function0<*>?,
        handler: Function1<*, *>?,
        fourthText: String?,
        changed: Int,
        defaults: Int
    ) {
        // Must agree with the else branch in invoke, which reads `f$0` as a Space, `f$8` as a
        // LocalDate and `f$5` as a String.
        `$r8$classId` = 2
        `f$0` = space
        `f$2` = items
        `f$6` = firstText
        `f$8` = date
        `f$3` = secondText
        `f$4` = thirdText
        `f$1` = callback
        `f$7` = handler
        `f$5` = fourthText
        `f$9` = changed
        `f$10` = defaults
    }

    /**
     * The per-call Composer and Int are appended after the eleven stored values, so each target
     * receives thirteen arguments.
     */
    override fun invoke(arg: Any?, arg1: Any?): Any? {
        val classId = `$r8$classId`
        // The Composer cast happens before branching, while the Int is unboxed inside each branch.
        val composer = arg as Composer?
        when (classId) {
            0 -> {
                val intValue = arg1 as Int
                val changed = `f$9`
                val defaults = `f$10`
                // Slot order and argument order match for id 0: `f$0` to `f$8` go out in sequence,
                // then changed and defaults.
                return NativeTripFormsKt.`$r8$lambda$r5BbK6JuIdkKFBKN3nM1CXVTY1I`(`f$0` as NativeTripState?,
                    `f$1` as Function0<*>?, `f$2` as Function0<*>?, `f$3` as Function2<*, *, *>?, `f$4` as Modifier?, `f$5` as Boolean?,
                    `f$6` as Function0<*>?, `f$7`, `f$8` as Function0<*>?, changed, defaults, composer, intValue)
            }
            1 -> {
                val intValue = arg1 as Int
                val changed = `f$9`
                val defaults = `f$10`
                // For id 1 the slots go out in a shuffled order: `f$7`, the handler, is fourth,
                // and the content Function2 from `f$3` comes after three lists. This matches how
                // the id 1 constructor assigns them.
                return NativeTripTimelineKt.`$r8$lambda$i3vgwIOdtlbh4WFaffGLZRNdrAk`(`f$0` as TripApi.Run?, `f$1` as List<*>?,
                    `f$2` as Map<*, *>?, `f$7`, `f$6` as List<*>?, `f$8` as List<*>?, `f$4` as List<*>?, `f$3` as Function2<*, *, *>?, `f$5` as Function1<*, *>?, changed,
                    defaults, composer, intValue)
            }
            else -> {
                val intValue = arg1 as Int
                val changed = `f$9`
                val defaults = `f$10`
                // A slot holding the wrong type for this id makes its cast throw a
                // ClassCastException here, not at construction.
                return SharedFinancePanelKt.`$r8$lambda$fCYBZ9hFqa41F2qkphaRi05zjNI`(`f$0` as SharedCalendarApi.Space?,
                    `f$2` as List<*>?, `f$6` as String?, `f$8` as LocalDate?, `f$3` as String?, `f$4` as String?, `f$1` as Function0<*>?, `f$7`,
                    `f$5` as String?, changed, defaults, composer, intValue)
            }
        }
    }

    /**
     * Builds the id 1 variant, scattering its arguments across slots. For example, `map` goes to
     * `f$2` and `secondList` to `f$6`, which is exactly where branch 1 reads them back.
     */
    constructor(
        run: TripApi.Run?,
        firstList: List<*>?,
        map: Map<*, *>?,
        handler: Function1<*, *>?,
        secondList: List<*>?,
        thirdList: List<*>?,
        fourthList: List<*>?,
        content: Function2<*, *, *>?,
        secondHandler: Function1<*, *>?,
        changed: Int,
        defaults: Int
    ) {
        // Must stay in step with branch 1, which casts `f$2` to a Map and `f$5` to a Function1.
        `$r8$classId` = 1
        `f$0` = run
        `f$1` = firstList
        `f$2` = map
        `f$7` = handler
        `f$6` = secondList
        `f$8` = thirdList
        `f$4` = fourthList
        `f$3` = content
        `f$5` = secondHandler
        `f$9` = changed
        `f$10` = defaults
    }

    /**
     * Builds the id 0 variant, the only one whose parameters fill the slots in plain order from
     * `f$0` to `f$8`.
     */
    constructor(
        state: NativeTripState?,
        firstCallback: Function0<*>?,
        secondCallback: Function0<*>?,
        content: Function2<*, *, *>?,
        modifier: Modifier?,
        flag: Boolean?,
        thirdCallback: Function0<*>?,
        handler: Function1<*, *>?,
        fourthCallback: Function0<*>?,
        changed: Int,
        defaults: Int
    ) {
        // Branch 0 reads `f$5` as a Boolean, so the nullable flag stays boxed until the target
        // receives it.
        `$r8$classId` = 0
        `f$0` = state
        `f$1` = firstCallback
        `f$2` = secondCallback
        `f$3` = content
        `f$4` = modifier
        `f$5` = flag
        `f$6` = thirdCallback
        `f$7` = handler
        `f$8` = fourthCallback
        `f$9` = changed
        `f$10` = defaults
    }
}
