/*
 * Runs the account settings sync on each invocation and catches nothing, so any exception,
 * including cancellation, reaches the caller.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.RenvaTiaAuth
import kotlinx.coroutines.CoroutineScope

/** Runs the account settings sync. */
class AccountSettingsSyncer(
    private val ctx: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RenvaTiaAuth.syncAccountSettings(ctx)
    }
}
