/*
 * Lets one class stand in for two composable lambdas with the Composer and Int call shape, each
 * with its own constructor. The slots `f$3`, `f$4`, `f$5` and `f$6` hold different things
 * depending on the id, so invoke reinterprets them per branch before forwarding to
 * NativeTripFormsKt or SharedCalendarMonthKt.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// One class serves several lambdas; each constructor fixes `$r8$classId`, which selects the body.
class `NativeTripFormsKt$$ExternalSyntheticLambda8` : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the two constructors, to 0 or 1, so the else branch is reached only with id 1.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: String?
    @JvmField val `f$4`: Any?
    @JvmField val `f$2`: Boolean
    /**
     * Declared as the general Function type because it holds a Function1 for id 0 and a Function0
     * for id 1. Each branch casts it to the arity its target needs.
     */
    @JvmField val `f$5`: Function<*>?
    @JvmField val `f$3`: Int
    @JvmField val `f$6`: Int

    /**
     * Builds the id 1 variant, storing the Modifier in `f$4` and the callback in `f$5`, where
     * branch 1 reads them back.
     */
    constructor(
        number: Int,
        text: String?,
        modifier: Modifier?,
        flag: Boolean,
        callback: Function0<*>?,
        changed: Int,
        defaults: Int
    ) {
        `$r8$classId` = 1
        `f$0` = number
        `f$1` = text
        `f$4` = modifier
        `f$2` = flag
        `f$5` = callback
        `f$3` = changed
        `f$6` = defaults
    }

    /**
     * Both branches cast the call's Composer and unbox its Int. A null second argument throws
     * before any target runs.
     */
    override fun invoke(arg: Any?, arg1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val composer = arg as Composer?
                val intValue = arg1 as Int
                val handler = `f$5` as Function1<*, *>?
                val changed = `f$6`
                return NativeTripFormsKt.`$r8$lambda$qaKSJ_PPWAoBVXZ0Ur5Ciu0uNlA`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4` as String?,
                    handler, changed, composer, intValue)
            }
            else -> {
                val composer = arg as Composer?
                val intValue = arg1 as Int
                // Reading `f$3` as changed and `f$6` as defaults is correct only for instances
                // built by the id 1 constructor.
                val changed = `f$3`
                val defaults = `f$6`
                return SharedCalendarMonthKt.`$r8$lambda$o8KHbfLi19_uH6BqIJgFSyswinM`(`f$0`, `f$1`, `f$4` as Modifier?, `f$2`,
                    `f$5` as Function0<*>?, changed, defaults, composer, intValue)
            }
        }
    }

    /**
     * Builds the id 0 variant. Its fourth parameter lands in `f$3` and its last in `f$6`, the
     * reverse of how the id 1 constructor uses those slots.
     */
    constructor(
        number: Int,
        text: String?,
        flag: Boolean,
        value: Int,
        secondText: String?,
        handler: Function1<*, *>?,
        changed: Int
    ) {
        `$r8$classId` = 0
        `f$0` = number
        `f$1` = text
        `f$2` = flag
        `f$3` = value
        `f$4` = secondText
        `f$5` = handler
        `f$6` = changed
    }
}
