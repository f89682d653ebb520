/*
 * Holds a HomeApi.Inbox, two Function0 actions and an Int. When invoked with a Composer and an
 * Int, it forwards them to HomeScreenKt for classId 0 or to HomeDayStreamKt otherwise.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.HomeApi

class HomeScreenLambda63 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: HomeApi.Inbox?
    @JvmField val `f$1`: Function0<*>?
    @JvmField val `f$2`: Function0<*>?
    @JvmField val `f$3`: Int

    constructor(inbox: HomeApi.Inbox?, firstAction: Function0<*>?, secondAction: Function0<*>?, number: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = inbox
        this.`f$1` = firstAction
        this.`f$2` = secondAction
        this.`f$3` = number
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer?
        val intValue = p2 as Int
        // All fields are read into locals before the branch. Both targets get the same arguments
        // in the same order: inbox, first action, second action, number, Composer, Int.
        val classId = this.`$r8$classId`
        val firstAction = this.`f$1`
        val number = this.`f$3`
        val secondAction = this.`f$2`
        val inbox = this.`f$0`
        when (classId) {
            0 -> return HomeScreenKt.`$r8$lambda$2JNy8WCeX0KVYEOVzO0mqGzjewE`(inbox, firstAction, secondAction, number, composer, intValue)
            else -> return HomeDayStreamKt.`$r8$lambda$c1bJPEPZ0R_VNJveL7XTFWI06mk`(inbox, firstAction, secondAction, number, composer, intValue)
        }
    }
}
