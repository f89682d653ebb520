/*
 * A one-`String` function object that passes its argument to `onFolderNameEntered`, together with
 * the captured state, context, folder, scope, completion callback and busy flag.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import kotlinx.coroutines.CoroutineScope

class FilesScreenKtExternalSyntheticLambda22(private val state: MutableState<Boolean>, private val context: Context, private val folder: DriveApi.Folder, private val scope: CoroutineScope, private val onDone: () -> Unit, private val busy: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(p0: String) {
        // The captured values keep their constructor order, and the entered string goes last.
        onFolderNameEntered(state, context, folder, scope, onDone, busy, p0);
    }
}
