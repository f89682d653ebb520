/*
 * Implements a no-argument function that passes its captured folder and state holder, in that
 * order, to the target picked by classId. Ids other than 0 and 1 run folderAction2.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Forwards to the lambda body selected by classId.
class AdultShelfLambda23(val arg0: app.renvatia.net.AdultApi.Folder, val arg1: MutableState<*>, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> AdultShelfKt.folderAction0(arg0, arg1)
        1 -> FolderManager1.folderAction(arg0, arg1)
        else -> AdultShelfKt.folderAction2(arg0, arg1)
    }
}
