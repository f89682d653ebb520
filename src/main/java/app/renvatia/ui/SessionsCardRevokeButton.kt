/*
 * Draws a revoke link for one session from SettingsApi and, on click, asks the server to revoke it
 * through SettingsApi.revokeSession in the caller's scope. A success bumps the shared reload
 * counter so the session list is fetched again; a failure writes the exception message into the
 * shared error state.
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

internal class SessionsCardRevokeButton(
    private val session: SettingsApi.Session,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val reload: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // The session marked current gets no link at all: the composable returns before emitting
        // anything.
        if (session.current) return
        Text(
            stringResource(R.string.mobile_stRevoke),
            color = C.redText,
            style = Txt.sm,
            modifier =
                Modifier
                    .clickable {
                        scope.launch {
                            // Cancellation propagates; any other error becomes a failed result.
                            val result =
                                try {
                                    // The id comes from the session given at construction, so each
                                    // button revokes only its own session.
                                    Result.success(SettingsApi.revokeSession(ctx, session.id))
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    Result.failure(e)
                                }
                            result.onSuccess { reload.value += 1 }.onFailure { error.value = it.message }
                        }
                    }.padding(S.xs),
        )
    }
}
