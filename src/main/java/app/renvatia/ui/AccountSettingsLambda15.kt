/*
 * Bundles six pieces of account-settings state into one no-argument callback and, on each call,
 * forwards them unchanged to one of three handlers picked by classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Shared holder for three account-settings callbacks; [classId] selects which one runs. */
class AccountSettingsLambda15 : () -> Any? {
    val classId: Int
    val scope: CoroutineScope
    val names: MutableState<*>
    val adultAlgoToast: MutableState<*>
    val ctx: Context
    val pickLabel: MutableState<*>
    val error: MutableState<*>

    /**
     * Fixes classId at 0, so instances built with this parameter order always run onAccountSubmit.
     */
    constructor(names: MutableState<*>, ctx: Context, adultAlgoToast: MutableState<*>, pickLabel: MutableState<*>, scope: CoroutineScope, error: MutableState<*>) {
        this.classId = 0
        this.scope = scope
        this.names = names
        this.adultAlgoToast = adultAlgoToast
        this.ctx = ctx
        this.pickLabel = pickLabel
        this.error = error
    }

    override fun invoke(): Any? {
        return when (classId) {
            0 -> onAccountSubmit(names, ctx, adultAlgoToast, pickLabel, scope, error)
            1 -> onAccountRetry(names, ctx, adultAlgoToast, pickLabel, scope, error)
            else -> onAccountConfirm(names, ctx, adultAlgoToast, pickLabel, scope, error)
        }
    }

    /**
     * Takes classId from the caller: 1 runs onAccountRetry, and any value other than 0 or 1, such
     * as 2 or -1, falls through to onAccountConfirm.
     */
    constructor(scope: CoroutineScope, names: MutableState<*>, ctx: Context, adultAlgoToast: MutableState<*>, pickLabel: MutableState<*>, error: MutableState<*>, classId: Int) {
        this.classId = classId
        this.scope = scope
        this.names = names
        this.ctx = ctx
        this.adultAlgoToast = adultAlgoToast
        this.pickLabel = pickLabel
        this.error = error
    }
}
