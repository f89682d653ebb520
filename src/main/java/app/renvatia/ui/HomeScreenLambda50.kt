/*
 * Keeps a Function1 and a HomeApi.Inbox and, when called with no arguments, passes both to
 * HomeScreenKt for classId 0 or to HomeDayStreamKt for any other classId.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

class HomeScreenLambda50 : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function1<*, *>?
    @JvmField val `f$1`: HomeApi.Inbox?

    constructor(function: Function1<*, *>?, inbox: HomeApi.Inbox?, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = function
        this.`f$1` = inbox
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> return HomeScreenKt.`$r8$lambda$r9DvjV2moOFtboP8q2c7gIev9Gc`(this.`f$0`, this.`f$1`)
            else -> return HomeDayStreamKt.`$r8$lambda$MK58HSiBXxTqTFx1tRhWr8bxN9c`(this.`f$0`, this.`f$1`)
        }
    }
}
