/*
 * Draws a red remove-recovery link whose click runs SettingsApi.removeRecovery in the caller's
 * coroutine scope. It shares reload and error state with the caller: success bumps reload so
 * observers refetch, and failure puts the exception message into error.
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

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SecurityCardRemoveButton(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val reload: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    /** Removes the recovery setting and triggers a reload on success. */
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.recovery_remove),
            color = C.redText,
            style = Txt.sm,
            modifier =
                Modifier
                    .clickable {
                        // The click callback is not suspending, so the request is launched in the
                        // supplied scope and stops if that scope is cancelled; each click starts
                        // its own request.
                        scope.launch {
                            // Cancellation propagates; any other error becomes a failed result.
                            val result =
                                try {
                                    Result.success(SettingsApi.removeRecovery(ctx))
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    Result.failure(e)
                                }
                            result
                                .onSuccess { reload.value += 1 }
                                .onFailure { error.value = it.message }
                        }
                    }.padding(S.xs),
        )
    }

}
