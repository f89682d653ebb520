/*
 * Compose button whose click launches revokeShare for one given share in the caller's coroutine
 * scope.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RevokeButton(
    scope: CoroutineScope,
    ctx: Context,
    given: HomeApi.Given,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    TextButton(
        onClick = remember(scope, ctx, given) {
            {
                scope.launch {
                    revokeShare(ctx, given, reload, error)
                }
            }
        },
    ) {
    }
}
