/*
 * Adapts one Boolean callback to six notification setters that share the same notify, context and
 * state. classId picks the setter once at construction, and each call passes the incoming Boolean
 * straight through, so one class serves every notification toggle.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.notify.Notify

class SettingsScreenLambda39(
    private val notify: Notify,
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val classId: Int,
): Function1<Boolean, kotlin.Unit> {
    /**
     * Values 0 to 4 select specific setters, and every other classId, for example 5 or 12, reaches
     * setNotifyDigest.
     */
    override fun invoke(booleanValue: Boolean) = when (classId) {
        0 -> setNotifyEnabled(notify = notify, context = context, state = state, booleanValue = booleanValue)
        1 -> setNotifySound(notify = notify, context = context, state = state, booleanValue = booleanValue)
        2 -> setNotifyVibrate(notify = notify, context = context, state = state, booleanValue = booleanValue)
        3 -> setNotifyBadge(notify = notify, context = context, state = state, booleanValue = booleanValue)
        4 -> setNotifyPreview(notify = notify, context = context, state = state, booleanValue = booleanValue)
        else -> setNotifyDigest(notify = notify, context = context, state = state, booleanValue = booleanValue)
    }
}
