/*
 * A one-`String` function object that passes its argument to `onFileNameEntered`, together with
 * the captured state, context, file, scope, completion callback and busy flag.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import kotlinx.coroutines.CoroutineScope

class FilesScreenKtExternalSyntheticLambda24(private val state: MutableState<Boolean>, private val context: Context, private val file: DriveApi.File, private val scope: CoroutineScope, private val onDone: () -> Unit, private val busy: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(p0: String) {
        // The captured values keep their constructor order, and the entered string goes last.
        onFileNameEntered(state, context, file, scope, onDone, busy, p0);
    }
}
