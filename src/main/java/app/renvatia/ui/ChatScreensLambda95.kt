/*
 * Holds what one message row needs (a Row_.Msg, its conversation, text, seed and six callbacks)
 * and on each composer call forwards them all to one of four ChatScreensKt lambda bodies chosen by
 * classId. All four branches get the same fourteen arguments in the same order, so the captures
 * must line up with the parameter list of every body.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.ChatApi

// Shared composable holder; classId picks which lambda body in ChatScreensKt is called.
internal class ChatScreensLambda95(
    private val msg: Row_.Msg,
    private val conversation: ChatApi.Conversation,
    private val text: String,
    private val seed: Long,
    private val onTap: () -> Any?,
    private val onLongPress: () -> Any?,
    private val onReply: () -> Any?,
    private val onSelect: (Any?) -> Any?,
    private val onReact: () -> Any?,
    private val onDelete: () -> Any?,
    private val changed: Int,
    private val flags: Int,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Returns the chosen body's result unchanged; p2 is cast to Int only inside the branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The composer cast happens once, before the branch, so a wrong p1 throws
        // ClassCastException before any body is picked.
        val composer = p1 as Composer
        // classId 0, 1 and 2 each select their own body, while any other value, negative ones
        // included, falls through to the last.
        return when (classId) {
            0 -> ChatScreensKt.`$r8$lambda$VDEkLL08bDhyuOeSAcVTouS4IQM`(
                msg,
                conversation,
                text,
                seed,
                onTap,
                onLongPress,
                onReply,
                onSelect,
                onReact,
                onDelete,
                changed,
                flags,
                composer,
                p2 as Int,
            )
            1 -> ChatScreensKt.`$r8$lambda$68bfEfR_xxr2bHoEPHMxXC4Xk7c`(
                msg,
                conversation,
                text,
                seed,
                onTap,
                onLongPress,
                onReply,
                onSelect,
                onReact,
                onDelete,
                changed,
                flags,
                composer,
                p2 as Int,
            )
            2 -> ChatScreensKt.`$r8$lambda$MX_asB5baAs2IbPsVsBL8r1dSi8`(
                msg,
                conversation,
                text,
                seed,
                onTap,
                onLongPress,
                onReply,
                onSelect,
                onReact,
                onDelete,
                changed,
                flags,
                composer,
                p2 as Int,
            )
            else -> ChatScreensKt.`$r8$lambda$GaVLTFoeBMUtGZ2cvZBt2lOwNBg`(
                msg,
                conversation,
                text,
                seed,
                onTap,
                onLongPress,
                onReply,
                onSelect,
                onReact,
                onDelete,
                changed,
                flags,
                composer,
                p2 as Int,
            )
        }
    }
}
