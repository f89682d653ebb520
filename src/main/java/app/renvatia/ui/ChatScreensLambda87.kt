/*
 * Captures a message, a shape, a click action and changed, and on each composer call runs one of
 * two ChatScreensKt lambda bodies chosen by the fixed classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import app.renvatia.net.ChatApi

// Shared composable holder; classId picks which lambda body in ChatScreensKt is called.
internal class ChatScreensLambda87(
    private val message: ChatApi.Message,
    private val shape: Shape,
    private val onClick: () -> Any?,
    private val changed: Int,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Both branches receive identical arguments; classId 0 selects the first body and any other
     * value the second.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (classId) {
            0 -> ChatScreensKt.`$r8$lambda$n8eKakk_KhAVKUm9NKhaDjr_Uic`(
                message,
                shape,
                onClick,
                changed,
                p1 as Composer,
                p2 as Int,
            )
            else -> ChatScreensKt.`$r8$lambda$04jWOWWEcYGhoXDZSCxvDN_II8w`(
                message,
                shape,
                onClick,
                changed,
                p1 as Composer,
                p2 as Int,
            )
        }
}
