/*
 * Renders a caption-styled claim button for one person on a bill card. Tapping it clears the
 * marking selection, then hands a claim.record command to billCardAct along with the shared busy,
 * error, note, card and gone states.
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
internal fun ClaimButton(
    scope: kotlinx.coroutines.CoroutineScope,
    cardState: androidx.compose.runtime.MutableState<BillChatApi.Card?>,
    ctx: Context,
    billId: String,
    goneState: androidx.compose.runtime.MutableState<Boolean>,
    card: BillChatApi.Card,
    person: BillChatApi.Person,
    markingState: androidx.compose.runtime.MutableState<BillChatApi.Person?>,
    busyState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    noteState: androidx.compose.runtime.MutableState<String?>,
) {
    // markingState is cleared before billCardAct is even called, so the selection closes on the
    // tap itself, whatever the command later does.
    TextButton(onClick = { markingState.value = null; billCardAct(scope, busyState, errorState, noteState, ctx, billId, cardState, goneState) { ClaimRecordCommand(ctx, card, person)() } }) { Text(stringResource(R.string.mobile_billClaimBtn), style = RenvaTiaTheme.type.caption, color = RenvaTiaTheme.colors.primary, fontWeight = FontWeight.SemiBold) }
}
