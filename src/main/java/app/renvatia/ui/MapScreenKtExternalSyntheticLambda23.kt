/*
 * Holds a fixed set of values captured at construction. When invoked with a Composer and an Int,
 * it forwards all of them, in declaration order, to a single method of MapScreenKt and returns
 * that method's result. Every field is a read-only val set once by the constructor, so each call
 * passes the same captured values and only the two call arguments change.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import app.renvatia.map.MapStyles
import app.renvatia.map.PlaceBook
import app.renvatia.net.GpsApi

/**
 * The forty-four slots must match the target method's parameter list exactly in type and order,
 * because invoke passes them by position with no conversion.
 */
class `MapScreenKt$$ExternalSyntheticLambda23`(
    @JvmField val `f$0`: PlaceBook?,
    @JvmField val `f$1`: Modifier?,
    @JvmField val `f$2`: List<*>?,
    @JvmField val `f$3`: String?,
    @JvmField val `f$4`: List<*>?,
    @JvmField val `f$5`: Int,
    @JvmField val `f$6`: GpsApi.Device?,
    @JvmField val `f$7`: GpsApi.Device?,
    @JvmField val `f$8`: String?,
    @JvmField val `f$9`: Boolean,
    @JvmField val `f$10`: List<*>?,
    @JvmField val `f$11`: List<*>?,
    @JvmField val `f$12`: Function1<*, *>?,
    @JvmField val `f$13`: Function1<*, *>?,
    @JvmField val `f$14`: Function1<*, *>?,
    @JvmField val `f$15`: String?,
    @JvmField val `f$16`: String?,
    @JvmField val `f$17`: MapStyles.Kind?,
    @JvmField val `f$18`: Function1<*, *>?,
    @JvmField val `f$19`: String?,
    @JvmField val `f$20`: Boolean,
    @JvmField val `f$21`: Function1<*, *>?,
    @JvmField val `f$22`: Long?,
    @JvmField val `f$23`: List<*>?,
    @JvmField val `f$24`: Int?,
    @JvmField val `f$25`: Int?,
    @JvmField val `f$26`: Boolean,
    @JvmField val `f$27`: Boolean,
    @JvmField val `f$28`: State<*>?,
    @JvmField val `f$29`: Boolean,
    @JvmField val `f$30`: Boolean,
    @JvmField val `f$31`: Function1<*, *>?,
    @JvmField val `f$32`: String?,
    @JvmField val `f$33`: List<*>?,
    @JvmField val `f$34`: Boolean,
    @JvmField val `f$35`: Int,
    @JvmField val `f$36`: Function1<*, *>?,
    @JvmField val `f$37`: Function0<*>?,
    @JvmField val `f$38`: Int,
    @JvmField val `f$39`: Int,
    @JvmField val `f$40`: Int,
    @JvmField val `f$41`: Int,
    @JvmField val `f$42`: Int,
    @JvmField val `f$43`: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A null p1 is accepted and forwarded as a null Composer. The next line casts p2 to a
        // non-null Int, so a null or non-Int second argument throws before the target runs.
        val composer = p1 as Composer?
        val flags = p2 as Int
        // The last two Int fields go after the forty-two others and before the composer and flags,
        // so the target's parameter list must end with two Ints, a Composer and an Int.
        val lastButOne = `f$42`
        val last = `f$43`
        // Returns the target's result unchanged; no exception from it is caught here.
        return MapScreenKt.`$r8$lambda$WDXP7bWyRp7AFlTV3EJ6vCZWylI`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`,
                `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$25`, `f$26`,
                `f$27`, `f$28`, `f$29`, `f$30`, `f$31`, `f$32`, `f$33`, `f$34`, `f$35`, `f$36`, `f$37`, `f$38`, `f$39`, `f$40`, `f$41`, lastButOne, last,
                composer, flags)
    }
}
