/*
 * Shows a revoke action for one API key and, when tapped, revokes it in a coroutine on the given
 * scope; success increments the shared reload counter, for example from 3 to 4, and failure sets a
 * localized error message.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ApiKeyRevokeButton(
    private val key: SettingsApi.ApiKey,
    private val scope: CoroutineScope,
    private val context: Context,
    private val reload: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    @Composable
    fun invoke() {
        // Inactive keys render nothing, so the revoke text appears only while key.active is true.
        if (key.active) {
            Text(stringResource(R.string.mobile_stRevoke), Modifier.clickable {
                scope.launch {
                    // Cancellation propagates; any other failure is reported through the error state.
                    val result = try {
                        SettingsApi.revokeApiKey(context, key.id)
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        // This clause must precede the Throwable catch, which would otherwise turn
                        // a cancelled scope into a revoke error.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    if (result.isSuccess) {
                        reload.value = reload.value + 1
                    }
                    // The message is always the fixed keys_revokeFailed string; the caught
                    // exception's details are dropped.
                    if (result.exceptionOrNull() != null) {
                        error.value = context.getString(R.string.keys_revokeFailed)
                    }
                }
            }.padding(S.xs),
                C.redText, style = Txt.sm)
        }
    }
}
