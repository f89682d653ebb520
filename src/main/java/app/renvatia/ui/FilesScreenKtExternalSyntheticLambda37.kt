/*
 * A no-argument function object that calls `onFolderConfirmed` with the state, name, context,
 * folder, scope, completion callback and busy flag it captured at construction.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import kotlinx.coroutines.CoroutineScope

class FilesScreenKtExternalSyntheticLambda37(private val state: MutableState<Boolean>, private val name: String, private val context: Context, private val folder: DriveApi.Folder, private val scope: CoroutineScope, private val onDone: () -> Unit, private val busy: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // The arguments are passed in constructor order, so `name` comes second, between the state
        // and the context.
        onFolderConfirmed(state, name, context, folder, scope, onDone, busy);
    }
}
