/*
 * Holds seventeen captured values, namely lists, a shopping list, a text value, two flags, several
 * callbacks and two ints. When called with a Composer and an Int, it passes all of them unchanged
 * to one SharedListsKt helper, followed by those two arguments. It has a single layout and no id,
 * so nothing branches.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.SharedCalendarApi

// D8$$SyntheticClass

class `SharedListsKt$$ExternalSyntheticLambda16`(
    @JvmField val `f$0`: List<*>,
    @JvmField val `f$1`: SharedCalendarApi.ShoppingList,
    @JvmField val `f$2`: List<*>,
    @JvmField val `f$3`: String,
    @JvmField val `f$4`: Function1<*, *>,
    @JvmField val `f$5`: Boolean,
    @JvmField val `f$6`: Boolean,
    @JvmField val `f$7`: Function0<*>,
    @JvmField val `f$8`: Function1<*, *>,
    @JvmField val `f$9`: Function0<*>,
    @JvmField val `f$10`: Function1<*, *>,
    @JvmField val `f$11`: Function0<*>,
    @JvmField val `f$12`: Function1<*, *>,
    @JvmField val `f$13`: Function1<*, *>,
    @JvmField val `f$14`: Function2<*, *, *>,
    @JvmField val `f$15`: Int,
    @JvmField val `f$16`: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return SharedListsKt.`$r8$lambda$UW6VPL5LgizTyU98ZoVuCOF4V_w`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, p1 as Composer, p2 as Int)
    }
}
