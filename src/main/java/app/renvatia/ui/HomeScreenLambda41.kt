/*
 * Holds the captured arguments of one of six two-argument callbacks. When invoked with a Composer
 * and an Int, it forwards them to the function picked by $r8$classId. Four constructors fill the
 * same nine fields in different layouts. Each branch of invoke reads the fields back in the order
 * its target expects, so a constructor must be paired with the classId whose branch matches its
 * layout.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.PoiRepository
import app.renvatia.travel.ui.MapScreenKt
import app.renvatia.travel.ui.nav.NavUiKt
import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

class HomeScreenLambda41 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 to 4 each have their own target, and every other value,
     * including the 5 set by the first constructor, takes the StoriesScreenKt call.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * f$0 to f$6 hold different kinds of value per classId, so they are typed Any? and cast only
     * in the branch that reads them.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: Int
    /**
     * f$8 is always passed right before the Composer, while f$7 moves: it comes first for
     * StoriesScreenKt and sixth for CalendarScreenKt.
     */
    @JvmField val `f$8`: Int

    /**
     * classId 5 layout: first and second go to f$4 and f$5, and third to sixth go to f$0 to f$3.
     * The else branch reads f$4, f$5, f$0, f$1, f$2, f$3, which gives back first to sixth in the
     * order they were passed.
     */
    constructor(
        number: Int,
        first: Function0<*>?,
        second: Function0<*>?,
        third: Function0<*>?,
        fourth: Function0<*>?,
        fifth: Function0<*>?,
        sixth: Function0<*>?,
        modifier: Modifier?,
        flags: Int
    ) {
        this.`$r8$classId` = 5
        this.`f$7` = number
        this.`f$4` = first
        this.`f$5` = second
        this.`f$0` = third
        this.`f$1` = fourth
        this.`f$2` = fifth
        this.`f$3` = sixth
        this.`f$6` = modifier
        this.`f$8` = flags
    }

    /**
     * Layout for classIds 0 and 4, filled in argument order with classId from the caller; either a
     * String or a ZoneId fits the Serializable slot in f$2.
     */
    constructor(
        first: Any?,
        second: Any?,
        serializable: Serializable?,
        fourth: Any?,
        fifth: Any?,
        function: Function<*>?,
        seventh: Any?,
        number: Int,
        flags: Int,
        classId: Int
    ) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = serializable
        this.`f$3` = fourth
        this.`f$4` = fifth
        this.`f$5` = function
        this.`f$6` = seventh
        this.`f$7` = number
        this.`f$8` = flags
    }

    /**
     * Layout for classIds 1 and 2: subject goes to f$0, first and second to f$4 and f$5, third to
     * fifth to f$1 to f$3, and last to f$6. Both branches read them back as f$0, f$4, f$5, f$1,
     * f$2, f$3, f$6, which is the passed order.
     */
    constructor(
        subject: Any?,
        first: Function0<*>?,
        second: Function0<*>?,
        third: Function0<*>?,
        fourth: Function0<*>?,
        fifth: Function0<*>?,
        last: Any?,
        number: Int,
        flags: Int,
        classId: Int
    ) {
        this.`$r8$classId` = classId
        this.`f$0` = subject
        this.`f$4` = first
        this.`f$5` = second
        this.`f$1` = third
        this.`f$2` = fourth
        this.`f$3` = fifth
        this.`f$6` = last
        this.`f$7` = number
        this.`f$8` = flags
    }

    /**
     * classId 3 layout: number lands in f$7 and modifier in f$5, and the CalendarScreenKt call
     * reads f$7 before f$5, so the target gets month, date, the three maps, number, modifier,
     * function, flags.
     */
    constructor(
        month: YearMonth?,
        date: LocalDate?,
        firstMap: Map<*, *>?,
        secondMap: Map<*, *>?,
        thirdMap: Map<*, *>?,
        number: Int,
        modifier: Modifier?,
        function: Function1<*, *>?,
        flags: Int
    ) {
        this.`$r8$classId` = 3
        this.`f$0` = month
        this.`f$1` = date
        this.`f$2` = firstMap
        this.`f$3` = secondMap
        this.`f$4` = thirdMap
        this.`f$7` = number
        this.`f$5` = modifier
        this.`f$6` = function
        this.`f$8` = flags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                // p2 as Int throws if p2 is null or not an Int, and every branch performs this
                // cast.
                val composer = p1 as Composer?
                val intValue = p2 as Int
                val number = this.`f$7`
                val flags = this.`f$8`
                return HomeScreenKt.`$r8$lambda$vigM7Qq3K54OE5fHFtJvVrQGzt8`(this.`f$0` as String?, this.`f$1` as String?, this.`f$2` as String?, this.`f$3` as String?, this.`f$4` as Function0<*>?, this.`f$5` as Function0<*>?, this.`f$6` as Pair<*, *>?, number, flags, composer, intValue)
            }
            1 -> {
                val composer = p1 as Composer?
                val intValue = p2 as Int
                val number = this.`f$7`
                val flags = this.`f$8`
                return MapScreenKt.`$r8$lambda$Tnpq34uqT_9MynXZTaQ02xh5EgY`(this.`f$0` as MapViewModel?, this.`f$4` as Function0<*>?, this.`f$5` as Function0<*>?, this.`f$1` as Function0<*>?, this.`f$2` as Function0<*>?, this.`f$3` as Function0<*>?, this.`f$6` as Function0<*>?, number, flags, composer, intValue)
            }
            2 -> {
                val composer = p1 as Composer?
                val intValue = p2 as Int
                val number = this.`f$7`
                val flags = this.`f$8`
                return NavUiKt.`$r8$lambda$cl8HPlnC7W22IVFzScZDS0GSmWY`(this.`f$0` as PoiRepository.Poi?, this.`f$4` as Function0<*>?, this.`f$5` as Function0<*>?, this.`f$1` as Function0<*>?, this.`f$2` as Function0<*>?, this.`f$3` as Function0<*>?, this.`f$6` as Modifier?, number, flags, composer, intValue)
            }
            3 -> {
                return CalendarScreenKt.`$r8$lambda$UNIAG84Sm__yXUm6QJiPRxPG_ko`(this.`f$0` as YearMonth?, this.`f$1` as LocalDate?, this.`f$2` as Map<*, *>?, this.`f$3` as Map<*, *>?, this.`f$4` as Map<*, *>?, this.`f$7`, this.`f$5` as Modifier?, this.`f$6` as Function1<*, *>?, this.`f$8`, p1 as Composer?, p2 as Int)
            }
            4 -> {
                val composer = p1 as Composer?
                val intValue = p2 as Int
                val number = this.`f$7`
                val flags = this.`f$8`
                return SharedEventFormKt.`$r8$lambda$QvUllZ62ofwB253jxAsu64coM7Y`(this.`f$0` as List<*>?, this.`f$1` as List<*>?, this.`f$2` as ZoneId?, this.`f$3` as Map<*, *>?, this.`f$4` as Map<*, *>?, this.`f$5` as Function3<*, *, *, *>?, this.`f$6` as Function1<*, *>?, number, flags, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer?
                val intValue = p2 as Int
                val modifier = this.`f$6` as Modifier?
                val flags = this.`f$8`
                return StoriesScreenKt.`$r8$lambda$x_YMfk_SkPbvoTkiLlCpLyEnBcY`(this.`f$7`, this.`f$4` as Function0<*>?, this.`f$5` as Function0<*>?, this.`f$0` as Function0<*>?, this.`f$1` as Function0<*>?, this.`f$2` as Function0<*>?, this.`f$3` as Function0<*>?, modifier, flags, composer, intValue)
            }
        }
    }
}
