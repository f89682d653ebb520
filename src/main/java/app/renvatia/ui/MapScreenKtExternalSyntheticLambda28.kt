/*
 * Captures twenty-six values once and, when invoked with a Composer and an Int, forwards them all
 * in declaration order to one method of MapScreenKt and returns its result. There is no branching
 * and no state beyond the read-only fields.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import app.renvatia.map.GpsTripCalc
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi

class `MapScreenKt$$ExternalSyntheticLambda28`(
    @JvmField val `f$0`: Boolean,
    @JvmField val `f$1`: GpsTripCalc.DayStats?,
    @JvmField val `f$2`: GpsWebApi.Summary?,
    @JvmField val `f$3`: GpsFilter?,
    @JvmField val `f$4`: Function1<*, *>?,
    @JvmField val `f$5`: List<*>?,
    @JvmField val `f$6`: List<*>?,
    @JvmField val `f$7`: List<*>?,
    @JvmField val `f$8`: Int?,
    @JvmField val `f$9`: Function1<*, *>?,
    @JvmField val `f$10`: Function1<*, *>?,
    @JvmField val `f$11`: GpsApi.Device?,
    @JvmField val `f$12`: GpsWebApi.Friend?,
    @JvmField val `f$13`: List<*>?,
    @JvmField val `f$14`: String?,
    @JvmField val `f$15`: Function1<*, *>?,
    @JvmField val `f$16`: Function0<*>?,
    @JvmField val `f$17`: Function0<*>?,
    @JvmField val `f$18`: Function0<*>?,
    @JvmField val `f$19`: Function0<*>?,
    @JvmField val `f$20`: Boolean,
    @JvmField val `f$21`: Function0<*>?,
    @JvmField val `f$22`: Int,
    @JvmField val `f$23`: Int,
    @JvmField val `f$24`: Int,
    @JvmField val `f$25`: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 may be null and is forwarded as such; p2 must be a non-null Int, or the next line
        // throws before the target runs.
        val composer = p1 as Composer?
        val flags = p2 as Int
        // f$24 and f$25 go after f$0 to f$23 and before the composer and flags, so the target's
        // parameter list must end with two Ints, a Composer and an Int.
        val lastButOne = `f$24`
        val last = `f$25`
        return MapScreenKt.`$r8$lambda$_Lc5eIJ__CQ2z_90K3HMSZV8XII`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`,
                `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, lastButOne, last, composer,
                flags)
    }
}
