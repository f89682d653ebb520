/*
 * Renders the report button for a joined pass and runs the report in the given coroutine scope.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class JoinedLibraryButton(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val joined: PassApi.Joined,
    private val reason: MutableState<String>,
    private val note: MutableState<String?>,
    private val reporting: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // A click launches the report and sets reporting to false at once, without waiting for the
        // result, which arrives later through note. The button stays disabled while the reason is
        // blank or only whitespace.
        TextButton(
            onClick = { scope.launch { JoinedLibraryReport(ctx, joined, reason, note).report() }; reporting.value = false },
            enabled = reason.value.isNotBlank(),
        ) { Text(stringResource(R.string.mobile_passReport)) }
    }
}
