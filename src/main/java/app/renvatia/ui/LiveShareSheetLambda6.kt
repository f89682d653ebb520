/*
 * Renders a button that closes the end-all dialog and, when a device id is set, starts
 * `liveShareSheetEndAll` in [scope].
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Confirm button of the end-all dialog in `LiveShareSheet`. */
internal class LiveShareSheetLambda6(
    private val deviceIdDelegate: MutableState<String?>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val confirmEndAllDelegate: MutableState<Boolean>,
    private val reloadDelegate: MutableState<Boolean>,
    private val errorDelegate: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // Keyed on the state holders, not their values, so the handler reads the device id at
        // click time.
        TextButton(remember<() -> Unit>(deviceIdDelegate, scope, ctx) {
            {
                // Cleared first so the dialog closes even when no device is known.
                confirmEndAllDelegate.value = false
                val deviceId = deviceIdDelegate.value
                // Nothing to end without a known device.
                if (deviceId != null) {
                    scope.launch { liveShareSheetEndAll(ctx, deviceId, reloadDelegate, errorDelegate) }
                }
            }
        }, content = ComposableSingletonsGpsSheetsKt.lambda6)
    }}
