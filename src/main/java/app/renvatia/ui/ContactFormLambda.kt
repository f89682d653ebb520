/*
 * Wraps a choice between two contact form actions as a plain no-argument callback, with the action
 * fixed by classId when the object is built.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import kotlinx.coroutines.CoroutineScope

private class ContactFormLambda(
    private val scope: CoroutineScope,
    private val context: Context,
    private val contact: ThingsApi.Contact,
    private val onSaved: () -> Unit,
    private val error: MutableState<String?>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Only 0 selects the first action; every other value, negatives included, falls through to
        // the second.
        when (classId) {
            0 -> contactFormAction0(scope, context, contact, onSaved, error)
            else -> contactFormAction1(scope, context, contact, onSaved, error)
        }
    }
}
