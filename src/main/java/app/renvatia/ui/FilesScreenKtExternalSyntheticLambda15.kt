/*
 * A function object that takes a nullable `Uri` and passes it to `onUriPicked`, together with the
 * captured scope, context and three states.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class FilesScreenKtExternalSyntheticLambda15(private val scope: CoroutineScope, private val context: Context, private val uriState: MutableState<Uri?>, private val busyState: MutableState<Boolean>, private val resultState: MutableState<String?>) : (Uri?) -> Unit {
    override operator fun invoke(it: Uri?) {
        // The captured values keep their constructor order, and the `Uri` goes last, even when it
        // is null.
        onUriPicked(scope, context, uriState, busyState, resultState, it);
    }
}
