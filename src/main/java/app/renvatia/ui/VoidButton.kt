/*
 * Renders the confirm button for deleting a bill card, in the negative colour. Tapping it clears
 * deletingState, then hands a bill.void command to billCardAct with the shared busy, error, note,
 * card and gone states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi

@Composable
private fun VoidButton(
    scope: kotlinx.coroutines.CoroutineScope,
    cardState: androidx.compose.runtime.MutableState<BillChatApi.Card?>,
    ctx: Context,
    billId: String,
    goneState: androidx.compose.runtime.MutableState<Boolean>,
    card: BillChatApi.Card,
    deletingState: androidx.compose.runtime.MutableState<Boolean>,
    busyState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    noteState: androidx.compose.runtime.MutableState<String?>,
) {
    // deletingState is false before billCardAct runs. The card captured at composition supplies
    // the id and version that are sent.
    TextButton(onClick = { deletingState.value = false; billCardAct(scope, busyState, errorState, noteState, ctx, billId, cardState, goneState) { VoidCommand(ctx, card)() } }) { Text(stringResource(R.string.mobile_deleteBillBtn), style = RenvaTiaTheme.type.caption, color = RenvaTiaTheme.colors.negative, fontWeight = FontWeight.SemiBold) }
}
