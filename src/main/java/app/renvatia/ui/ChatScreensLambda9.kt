/*
 * Forwards a text, a set, an action, an item callback and changed, with the composer, to either a
 * ChatScreensKt or a FilesScreenKt lambda body, so one holder class serves two screens.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// Shared composable holder; classId picks which lambda body is called.
internal class ChatScreensLambda9(
    private val text: String,
    private val keys: Set<*>,
    private val onAction: () -> Any?,
    private val onItem: (Any?) -> Any?,
    private val changed: Int,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    /**
     * classId 0 routes to ChatScreensKt, and every other value routes to FilesScreenKt with the
     * same arguments.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (classId) {
            0 -> ChatScreensKt.`$r8$lambda$muRQm_NFYZOpBMwKpIjcw4Bx884`(
                text,
                keys,
                onAction,
                onItem,
                changed,
                p1 as Composer,
                p2 as Int,
            )
            else -> FilesScreenKt.`$r8$lambda$uK84Qo60w3za9hvC5v8E3YXJZGA`(
                text,
                keys,
                onAction,
                onItem,
                changed,
                p1 as Composer,
                p2 as Int,
            )
        }
}
