/*
 * Captures a toggle's value, click callback and row, and when invoked with a composer draws one of
 * three toggles chosen by opcode.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.ui.chatStickerToggle
import app.renvatia.ui.videoControlToggle
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Dispatches to one of several composable bodies, chosen by [opcode].
class AuthScreensLambda29(
    val value: Boolean,
    val click: Function0<Any?>,
    val row: Int,
    val opcode: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, token: Any?): Any? {
        val typedComposer = composer as Composer
        // Opcode 0 draws toggleRow, 1 the chat sticker toggle, and any other value the video
        // control toggle; every branch receives click before value, the reverse of the constructor
        // order.
        return when (opcode) {
            0 -> toggleRow(click, value, typedComposer, row, token as Int)
            1 -> chatStickerToggle(click, value, typedComposer, row, token as Int)
            else -> videoControlToggle(click, value, typedComposer, row, token as Int)
        }
    }
}
