/*
 * Boolean callback that hands a captured coroutine scope, state and context to either the tracking
 * toggle handler or the sync toggle handler.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SettingsScreenLambda47(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val context: Context,
    private val classId: Int,
): Function1<Boolean, kotlin.Unit> {
    override fun invoke(booleanValue: Boolean) = when (classId) {
        // Only classId 0 selects onTrackingToggled; any other value, including 1 or -3, goes to
        // onSyncToggled.
        0 -> onTrackingToggled(scope = scope, state = state, context = context, booleanValue = booleanValue)
        else -> onSyncToggled(scope = scope, state = state, context = context, booleanValue = booleanValue)
    }
}
