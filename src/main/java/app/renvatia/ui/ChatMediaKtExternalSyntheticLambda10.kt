/*
 * Wraps three composable bodies that share one set of captures: a chat message, a flag, two Long
 * values and an Int. Compose calls invoke with its Composer and an Int. The selector fixed at
 * construction decides which ChatMediaKt body receives those two values along with the captures.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import app.renvatia.net.ChatApi

// Shared composable lambda class; $r8$classId selects which lambda body runs.
class `ChatMediaKt$$ExternalSyntheticLambda10` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: ChatApi.Message
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Long
    @JvmField val `f$3`: Long
    @JvmField val `f$4`: Int

    /**
     * The last argument becomes the selector, not the first. For example, passing 2 there makes
     * invoke fall to the else branch. The Int just before it is stored as a capture and passed
     * through unchanged.
     */
    constructor(message: ChatApi.Message, z: Boolean, l: Long, l1: Long, i: Int, i1: Int) {
        this.`$r8$classId` = i1
        this.`f$0` = message
        this.`f$1` = z
        this.`f$2` = l
        this.`f$3` = l1
        this.`f$4` = i
    }

    /**
     * Every branch unpacks the arguments the same way and only the target differs. Any selector
     * other than 0 or 1, including a negative one, runs the third body.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val l = this.`f$3`
                val i = this.`f$4`
                ChatMediaKt.`$r8$lambda$6OR9A8UNHUJyv2M9nh7kgeIWXRw`(this.`f$0`, this.`f$1`, this.`f$2`, l, i, composer, intValue)
            }
            1 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val l = this.`f$3`
                val i = this.`f$4`
                ChatMediaKt.`$r8$lambda$Fc_HwLTuKAag22MjFw5lj95QOec`(this.`f$0`, this.`f$1`, this.`f$2`, l, i, composer, intValue)
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val l = this.`f$3`
                val i = this.`f$4`
                ChatMediaKt.`$r8$lambda$agB_8iyEKK6p8nyeEnjm47XzKaI`(this.`f$0`, this.`f$1`, this.`f$2`, l, i, composer, intValue)
            }
        }
    }
}
