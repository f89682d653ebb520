/*
 * Draws a tappable cross at the end of a debt row. Each tap launches debtRowDeleteAction in the
 * caller's scope with this row's debt and the shared reload counter.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import app.renvatia.net.CalendarApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun DebtRowTrailing(
    scope: CoroutineScope,
    ctx: Context,
    debt: CalendarApi.Debt,
    reload: MutableState<Int>,
) {
    Text(
        "✕",
        modifier = Modifier.clickable { scope.launch { debtRowDeleteAction(ctx, debt, reload) } },
        color = C.muted,
        style = Txt.lg,
    )
}
