/*
 * Bundles seventeen two-argument callbacks. Each takes a Composer and an Int and forwards four
 * captured objects plus two captured Ints to a different method elsewhere in the app. $r8$classId,
 * fixed at construction, selects the branch: ids 0 to 15 have their own case and every other id,
 * including 16, runs the final else case. The four object slots are untyped, so each constructor
 * stores its arguments in the slot order its branch reads them, and the target then receives them
 * in the constructor's parameter order. The two Int slots always go after the four objects and
 * before the composer and flags.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

import app.renvatia.net.MusicApi
import app.renvatia.net.PenApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.TripApi
import app.renvatia.pen.PenScreensKt
import app.renvatia.travel.data.PoiRepository
import app.renvatia.travel.phonelink.PhoneLinkState
import app.renvatia.travel.ui.SearchScreenKt
import app.renvatia.travel.ui.nav.NavUiKt
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ScreenKitKt

import kotlin.Pair

class `MapScreenKt$$ExternalSyntheticLambda27` : Function2<Any?, Any?, Any?> {
    /**
     * Written only by the constructors and read only by invoke.
     */
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$3`: Any?
    @JvmField
    val `f$4`: Int
    /**
     * f$4 and f$5 are typed Int, unlike the four object slots, so every branch passes them on
     * without a cast.
     */
    @JvmField
    val `f$5`: Int

    /**
     * Fixes id 16, which has no case of its own and so runs the else branch. The painter goes to
     * f$2 because that branch passes f$2 first, then f$0, f$1 and f$3.
     */
    constructor(painter: Painter?, text: String?, secondText: String?, modifier: Modifier?, firstInt: Int,
            secondInt: Int) {
        this.`$r8$classId` = 16
        this.`f$2` = painter
        this.`f$0` = text
        this.`f$1` = secondText
        this.`f$3` = modifier
        this.`f$4` = firstInt
        this.`f$5` = secondInt
    }

    // Runs the lambda body selected by $r8$classId.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts p1 to a nullable Composer, so null passes through, and p2 to a
        // non-null Int, which throws on null.
        return when (`$r8$classId`) {
            0 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Reads the slots in plain order 0 to 3, matching the layout of the general
                // four-object constructor below.
                MapScreenKt.`$r8$lambda$j5W6GnSL2W7cu_ZgfsZ_iCof_h4`(`f$0` as String?, `f$1` as String?, `f$2` as String?,
                        `f$3` as Modifier?, lastButOne, last, composer, flags)
            }
            1 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                PenScreensKt.`$r8$lambda$tXCRg_1hsL1TAZLu1W_DpC_3br8`(`f$0` as PenApi.Notebook?, `f$1` as Function0<*>?,
                        `f$2` as Function0<*>?, `f$3` as Function3<*, *, *, *>?, lastButOne, last, composer, flags)
            }
            2 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                app.renvatia.travel.ui.MapScreenKt.`$r8$lambda$bctKqxlEyiwAV6HfmUjJbWD0GJ8`(`f$0` as PhoneLinkState.MediaInfo?,
                        `f$1` as Function0<*>?, `f$2` as Function0<*>?, `f$3` as Modifier?, lastButOne, last, composer, flags)
            }
            3 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                SearchScreenKt.`$r8$lambda$itMOY9olLnw8FJPZnd559U2FA_8`(`f$0` as PoiRepository.Poi?,
                        `f$1` as ImageVector?, `f$2` as Function0<*>?, `f$3` as Function0<*>?, lastButOne, last, composer, flags)
            }
            4 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Passes f$3 before f$2. This matches the constructor taking a text, an object, a
                // Modifier and another object, which stores the Modifier in f$3 and its last
                // object in f$2.
                app.renvatia.travel.ui.SettingsScreenKt.`$r8$lambda$zF65SvfPnWOSzew6_Yr_vZ8t3yI`(`f$0` as String?,
                        `f$1` as String?, `f$3` as Modifier?, `f$2` as Function2<*, *, *>?, lastButOne, last, composer, flags)
            }
            5 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                NavUiKt.`$r8$lambda$Y_7tPOpZ0oK6u3OXTvztc0ZPAj4`(`f$0` as String?, `f$1` as Function0<*>?,
                        `f$2` as Function0<*>?, `f$3` as Modifier?, lastButOne, last, composer, flags)
            }
            6 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                HomeScreenKt.`$r8$lambda$JkgHwF8TQvJP3HzM7lrrL9oIe0M`(`f$0` as String?, `f$1` as String?, `f$2` as String?,
                        `f$3` as Function2<*, *, *>?, lastButOne, last, composer, flags)
            }
            7 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Uses the same reordered layout as branch 4: the Modifier comes from f$3 and the
                // List from f$2.
                MapScreenKt.`$r8$lambda$m0QBWZ1nzYke_bt_Bi_fkwWAXOY`(`f$0` as String?, `f$1` as ImageVector?,
                        `f$3` as Modifier?, `f$2` as List<*>?, lastButOne, last, composer, flags)
            }
            8 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Reads f$1, f$2, f$3, f$0, mirroring the id-8 constructor. That constructor puts
                // its text last, in f$0, so the target receives function, secondFunction,
                // modifier, text.
                MarketplaceScreenKt.`$r8$lambda$xoCE1zdVpNNEZvUpntiGtx9VMhI`(`f$1` as Function1<*, *>?, `f$2` as Function0<*>?,
                        `f$3` as Modifier?, `f$0` as String?, lastButOne, last, composer, flags)
            }
            9 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                NativeTripFormsKt.`$r8$lambda$vm9OF96ikhTTl4kjxRqFHi5JBSA`(`f$0` as NativeTripState?,
                        `f$1` as TripApi.Stop?, `f$2` as Function1<*, *>?, `f$3` as Function0<*>?, lastButOne, last, composer, flags)
            }
            10 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Reads f$0, f$2, f$1, f$3, undoing the id-10 constructor's swap of function and
                // secondText.
                PhotosScreensKt.`$r8$lambda$XgL_iEk6hUnWmPU7t1B_qxiCBJg`(`f$0` as String?, `f$2` as Function0<*>?,
                        `f$1` as String?, `f$3` as Function0<*>?, lastButOne, last, composer, flags)
            }
            11 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                PlayScreenKt.`$r8$lambda$nIuA_s1vqdlrqY1KexR7BqWDBFs`(`f$0` as MusicApi.Movie?, `f$1` as Function0<*>?,
                        `f$2` as Function0<*>?, `f$3` as Function0<*>?, lastButOne, last, composer, flags)
            }
            12 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Trace for id 12: the constructor stores vector in f$1, text in f$0, modifier in
                // f$3 and function in f$2. Reading f$1, f$0, f$3, f$2 therefore yields vector,
                // text, modifier, function.
                SharedEventFormKt.`$r8$lambda$QsSDNeLeelX0rGu6ACi6FalpIR8`(`f$1` as ImageVector?, `f$0` as String?,
                        `f$3` as Modifier?, `f$2` as Function3<*, *, *, *>?, lastButOne, last, composer, flags)
            }
            13 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // The space comes from f$2 and secondText from f$1, as the id-13 constructor
                // stores them.
                SharedListsKt.`$r8$lambda$Tezg_DaNpgqXm_O33GG9cPg_GLI`(`f$2` as SharedCalendarApi.Space?,
                        `f$0` as String?, `f$3` as Function0<*>?, `f$1` as String?, lastButOne, last, composer, flags)
            }
            14 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Also uses the f$3-before-f$2 layout, with the TextStyle held in f$2.
                StoryViewerKt.`$r8$lambda$4_8DQkenGg9WlArvmrVCe2GEwXw`(`f$0` as String?, `f$1` as String?,
                        `f$3` as Modifier?, `f$2` as TextStyle?, lastButOne, last, composer, flags)
            }
            15 -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                ScreenKitKt.`$r8$lambda$cpucwrF6QPonOphXDDmam7_7fM0`(`f$0` as String?, `f$1` as BannerTone?,
                        `f$2` as Pair<*, *>?, `f$3` as Modifier?, lastButOne, last, composer, flags)
            }
            else -> {
                val composer = p1 as Composer?
                val flags = p2 as Int
                val lastButOne = `f$4`
                val last = `f$5`
                // Reached by id 16 and by any id below 0 or above 16. The Painter cast on f$2
                // holds only when the slots follow the id-16 constructor's layout.
                ScreenKitKt.`$r8$lambda$Tuv6RtVtPYZuKcAnlKGWE05XTGg`(`f$2` as Painter?, `f$0` as String?, `f$1` as String?,
                        `f$3` as Modifier?, lastButOne, last, composer, flags)
            }
        }
    }

    /**
     * Fixes id 12; branch 12 reads the slots back in the order that restores this parameter list.
     */
    constructor(vector: ImageVector?, text: String?, modifier: Modifier?, function: Function3<*, *, *, *>?,
            firstInt: Int, secondInt: Int) {
        this.`$r8$classId` = 12
        this.`f$1` = vector
        this.`f$0` = text
        this.`f$3` = modifier
        this.`f$2` = function
        this.`f$4` = firstInt
        this.`f$5` = secondInt
    }

    /**
     * Fixes id 13, keeping space in f$2 and secondText in f$1 so branch 13 can forward them in
     * parameter order.
     */
    constructor(space: SharedCalendarApi.Space?, text: String?, function: Function0<*>?,
            secondText: String?, firstInt: Int, secondInt: Int) {
        this.`$r8$classId` = 13
        this.`f$2` = space
        this.`f$0` = text
        this.`f$3` = function
        this.`f$1` = secondText
        this.`f$4` = firstInt
        this.`f$5` = secondInt
    }

    /**
     * Stores the four objects in f$0 to f$3 in argument order, the layout for branches that read
     * slots 0 to 3 in order. The caller supplies the id, and nothing here checks the objects
     * against the types that branch casts to.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, firstInt: Int, secondInt: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
        this.`f$3` = fourth
        this.`f$4` = firstInt
        this.`f$5` = secondInt
    }

    /**
     * Takes a caller-chosen id and always puts the Modifier in f$3 and the second object in f$2,
     * the layout that branches 4, 7 and 14 read.
     */
    constructor(text: String?, first: Any?, modifier: Modifier?, second: Any?, firstInt: Int, secondInt: Int,
            classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = text
        this.`f$1` = first
        this.`f$3` = modifier
        this.`f$2` = second
        this.`f$4` = firstInt
        this.`f$5` = secondInt
    }

    /**
     * Fixes id 10; function goes to f$2 and secondText to f$1, which branch 10 reads back as f$0,
     * f$2, f$1, f$3.
     */
    constructor(text: String?, function: Function0<*>?, secondText: String?, secondFunction: Function0<*>?, firstInt: Int,
            secondInt: Int) {
        this.`$r8$classId` = 10
        this.`f$0` = text
        this.`f$2` = function
        this.`f$1` = secondText
        this.`f$3` = secondFunction
        this.`f$4` = firstInt
        this.`f$5` = secondInt
    }

    /**
     * Fixes id 8 and puts text in f$0 even though it is the last parameter, because branch 8
     * passes f$0 last.
     */
    constructor(function: Function1<*, *>?, secondFunction: Function0<*>?, modifier: Modifier?, text: String?,
            firstInt: Int, secondInt: Int) {
        this.`$r8$classId` = 8
        this.`f$1` = function
        this.`f$2` = secondFunction
        this.`f$3` = modifier
        this.`f$0` = text
        this.`f$4` = firstInt
        this.`f$5` = secondInt
    }
}
