/*
 * Turns each string a flow emits into a fixed error message in shared state.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCollector(
    private val ctx: Context,
    private val error: MutableState<String?>
) : FlowCollector<String> {
    /**
     * The emitted text is discarded; only common_error is shown.
     */
    override suspend fun emit(value: String) = setError(error, ctx.getString(R.string.common_error))
}
