/*
 * Routes a no-argument call to one of two handlers, chosen by classId. The five stored fields are
 * cast to the chosen handler's parameter types, so a field of the wrong type fails with
 * ClassCastException only when invoke runs. One class can therefore serve as the callback for both
 * dialogs.
 */
package app.renvatia.pen

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.PenApi
import kotlinx.coroutines.CoroutineScope

/**
 * Shared no-argument callback for the shelf's delete confirmation and the book dialog.
 * [classId] 0 selects the delete confirmation; any other value selects the book dialog.
 */
internal class PenShelfAction(
    val target: Any,
    val state: MutableState<*>,
    val argument: Any,
    val subject: Any,
    val lastState: MutableState<*>,
    private val classId: Int,
) : () -> Any? {
    /**
     * Casts to generic MutableState types only check the raw type, so a wrong element type fails
     * later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (classId) {
        // Fields map in order onto confirmDelete's parameters: target to scope, state to deleting,
        // argument to context, subject to notebook, lastState to reload.
        0 -> ShelfDeleteConfirmContent.confirmDelete(
            target as CoroutineScope,
            state as MutableState<PenApi.Notebook?>,
            argument as Context,
            subject as PenApi.Notebook,
            lastState as MutableIntState,
        )
        else -> BookDialogLambdas.bookDialogConfirm(
            target as Function3<*, *, *, *>,
            state,
            argument as String,
            subject as MutableState<*>,
            lastState,
        )
    }
}
