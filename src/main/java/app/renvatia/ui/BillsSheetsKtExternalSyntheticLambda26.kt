/*
 * Holds ten captured values so that one Function2 class can supply composable content for four
 * targets in BillsSheetsKt, TorrentDetailsUiKt, NavUiKt and SharedPlannerHomeKt. The caller
 * invokes it with a Composer and an Int. Each branch casts the eight object slots to its target's
 * types, then passes f$8, f$9, the Composer and the Int last. The meaning of each slot depends on
 * the id, and the dedicated constructor for id 2 fills the slots in its own order.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi
import app.renvatia.torrent.ui.TorrentDetailsUiKt
import app.renvatia.travel.ui.nav.NavUiKt

import java.time.LocalDate

// Shared composable-content holder: $r8$classId selects which captured lambda body runs.
class `BillsSheetsKt$$ExternalSyntheticLambda26` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Function<*>?
    @JvmField val `f$6`: Function<*>?
    @JvmField val `f$7`: Any?
    @JvmField val `f$8`: Int
    /**
     * f$8 and f$9 are stored as primitive Int and forwarded unchanged in every branch, just before
     * the Composer.
     */
    @JvmField val `f$9`: Int

    /**
     * General constructor: the object arguments land in f$0 through f$7 in order, the next two
     * Ints in f$8 and f$9, and the final Int becomes the selector.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?,
            function: Function<*>?, function1: Function<*>?, o5: Any?, i: Int, i1: Int, i2: Int) {
        `$r8$classId` = i2
        `f$0` = o
        `f$1` = o1
        `f$2` = o2
        `f$3` = o3
        `f$4` = o4
        `f$5` = function
        `f$6` = function1
        `f$7` = o5
        `f$8` = i
        `f$9` = i1
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // The second argument is cast to non-null Int, so a null there throws before the
                // target runs. The Composer cast is nullable and lets null through.
                val composer = o as Composer?
                val intValue = o1 as Int
                BillsSheetsKt.`$r8$lambda$h4nlOsdJVYpQ_LbrPfa4ofseOrg`(`f$0` as BillDraft?, `f$1` as ThingsApi.Bill?,
                    `f$2` as Function1<*, *>?, `f$3` as Function1<*, *>?, `f$4` as Function1<*, *>?,
                    `f$5` as Function0<*>?, `f$6` as Function0<*>?, `f$7` as TripApi.MoneyContext?,
                    `f$8`, `f$9`, composer, intValue)
            }
            1 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                TorrentDetailsUiKt.`$r8$lambda$_wXVIPnN_8vEB_WJdHTc7SIfrfo`(`f$0` as String?, `f$1` as String?,
                    `f$2` as Float?, `f$3` as String?, `f$4` as Function2<*, *, *>?, `f$5` as Function2<*, *, *>?,
                    `f$6` as Function2<*, *, *>?, `f$7` as Modifier?, `f$8`, `f$9`, composer, intValue)
            }
            2 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                // Id 2 passes the two Function0 slots f$5 and f$6 ahead of the Modifier in f$4,
                // which matches where the constructor at the end stores them.
                NavUiKt.`$r8$lambda$vcky7N9VBsMxojaeEhtgH5qXPDY`(`f$0` as String?, `f$1` as String?, `f$2` as Double?,
                    `f$3` as Double?, `f$5` as Function0<*>?, `f$6` as Function0<*>?, `f$4` as Modifier?,
                    `f$7` as String?, `f$8`, `f$9`, composer, intValue)
            }
            else -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                SharedPlannerHomeKt.`$r8$lambda$NT4seF4Fb7Zi84MBnhRIhu6zCN4`(`f$0` as SharedCalendarApi.Space?,
                    `f$1` as List<*>?, `f$2` as String?, `f$3` as LocalDate?, `f$4` as String?, `f$5` as Function0<*>?,
                    `f$6` as Function3<*, *, *, *>?, `f$7` as String?, `f$8`, `f$9`, composer, intValue)
            }
        }
    }

    constructor(s: String?, s1: String?, d: Double?, d1: Double?, function: Function0<*>?,
            function1: Function0<*>?, modifier: Modifier?, s2: String?, i: Int, i1: Int) {
        // Fixes the id at 2, writes the modifier into f$4 and writes the two callbacks into f$5
        // and f$6. Those are the Function-typed slots that the NavUiKt branch reads as Function0.
        `$r8$classId` = 2
        `f$0` = s
        `f$1` = s1
        `f$2` = d
        `f$3` = d1
        `f$5` = function
        `f$6` = function1
        `f$4` = modifier
        `f$7` = s2
        `f$8` = i
        `f$9` = i1
    }
}
