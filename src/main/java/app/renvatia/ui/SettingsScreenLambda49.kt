/*
 * No-argument callback for the notification dialog: classId 0 runs confirmNotifyDialog and every
 * other value runs dismissNotifyDialog, and both receive the same notify, context and two Boolean
 * states.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.notify.Notify

class SettingsScreenLambda49(
    private val notify: Notify,
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val state1: MutableState<Boolean>,
    private val classId: Int,
): Function0<kotlin.Unit> {
    override fun invoke() = when (classId) {
        0 -> confirmNotifyDialog(notify = notify, context = context, state = state, state1 = state1)
        else -> dismissNotifyDialog(notify = notify, context = context, state = state, state1 = state1)
    }
}
