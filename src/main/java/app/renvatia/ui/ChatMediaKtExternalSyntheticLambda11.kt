/*
 * Holds a chat message, a no-argument function and an Int, and forwards them with Compose's
 * Composer and Int to one of three composable bodies. Two of the bodies are in ChatMediaKt and the
 * fallback is in ChatScreensKt, so one instance type serves both files.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import app.renvatia.net.ChatApi

// Shared composable lambda class; $r8$classId selects which lambda body runs.
class `ChatMediaKt$$ExternalSyntheticLambda11` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: ChatApi.Message
    @JvmField val `f$1`: Function0<*>
    @JvmField val `f$2`: Int

    /**
     * Here too the trailing Int is the selector, and the Int before it is a capture that is passed
     * through.
     */
    constructor(message: ChatApi.Message, function: Function0<*>, i: Int, i1: Int) {
        this.`$r8$classId` = i1
        this.`f$0` = message
        this.`f$1` = function
        this.`f$2` = i
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val i = this.`$r8$classId`
        // These casts run before a branch is chosen, so an argument of the wrong type fails the
        // same way for every selector.
        val composer = o as Composer
        val intValue = o1 as Int
        return when (i) {
            0 -> {
                val function = this.`f$1`
                val i1 = this.`f$2`
                ChatMediaKt.`$r8$lambda$rtBkTanO8XPd_2zgDDDBtrfsHpY`(this.`f$0`, function, i1, composer, intValue)
            }
            1 -> {
                val function = this.`f$1`
                val i1 = this.`f$2`
                ChatMediaKt.`$r8$lambda$jQM1rtCKAZpUjJRSi3yHfsCnKpA`(this.`f$0`, function, i1, composer, intValue)
            }
            else -> {
                val function = this.`f$1`
                val i1 = this.`f$2`
                ChatScreensKt.`$r8$lambda$rjzQa47t54QwWpG3Qf_IFcvkyP8`(this.`f$0`, function, i1, composer, intValue)
            }
        }
    }
}
