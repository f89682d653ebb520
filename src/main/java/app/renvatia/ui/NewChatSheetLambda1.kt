/*
 * Forwards one no-argument call to one of five screen handlers, all given the same person and
 * state. classId picks the handler when invoke runs, not when the object is built.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

// Shared (person, state) callback; the id selects which screen's handler runs.
class NewChatSheetLambda1(
    private val person: ChatApi.Person,
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Any? {
    /**
     * Ids 0 to 3 select fixed handlers, and any other value, negative ones included, falls through
     * to the photo set handler.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> `ChatScreensKt$NewChatSheet$3`.`$r8$lambda$4BJ1sy63Cz7Hd_qi7dBlbEWMJmU`(person, state)
        1 -> `FriendManageKt$MyFriendsSection$3`.`$r8$lambda$dUdE3maW2HHVOz_w6HHsnycMcQI`(person, state)
        2 -> `GpsSheetsKt$LiveShareSheet$4$1$8`.`$r8$lambda$u_lzKVt0cLWQCLyNF4LJMpAZUhU`(person, state)
        3 -> `MusicCollectionDialogKt$MusicCollectionDialog$6`.`$r8$lambda$KkaLx8Qr9_kPHB1H9H1k3JquEPs`(person, state)
        else -> `PhotoSetsKt$PhotoSetDialog$7$1$2`.`$r8$lambda$sYPp_KoMfMSR8QNXY3TFxMbxXzQ`(person, state)
    }
}
