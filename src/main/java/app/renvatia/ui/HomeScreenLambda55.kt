/*
 * Keeps a Function1 and a LifeApi.Year and, when called, forwards both to HomeScreenKt for classId
 * 0. For any other classId it forwards them to the function on HomeScreenKt$HomeScreen$20$5, with
 * nothing checked or changed on the way.
 */
package app.renvatia.ui

import app.renvatia.net.LifeApi

class HomeScreenLambda55 : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function1<*, *>?
    @JvmField val `f$1`: LifeApi.Year?

    constructor(function: Function1<*, *>?, year: LifeApi.Year?, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = function
        this.`f$1` = year
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> return HomeScreenKt.`$r8$lambda$8hAOO8ROKLqaA7Y8ZSq1eLgVV1c`(this.`f$0`, this.`f$1`)
            else -> {
                val year = this.`f$1`
                return `HomeScreenKt$HomeScreen$20$5`.`$r8$lambda$fxeYzLbqZCPkcblU8U03dYsXhb0`(this.`f$0`, year)
            }
        }
    }
}
