/*
 * Renders the panel's full-width save button and sends the current draft when it is tapped. The
 * button is enabled only when no save is busy and the draft passes valid(), which is told whether
 * the draft is a bill. A bill first stores its PromptPay receiver when asked to and when the
 * number is new, then goes to saveBill. Any other kind goes through send with a command built from
 * the draft. The class keeps no state of its own: it reads and writes the MutableState holders it
 * is given, and it passes those same holders on.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.PrimaryButton
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate

internal class SharedFinancePanelSaveButton(
    private val kind: String,
    private val receivers: MutableState<List<BillChatApi.Receiver>?>,
    private val draft: FinanceDraft,
    private val scope: CoroutineScope,
    private val context: Context,
    private val pendingEnvelope: MutableState<Pair<String, String?>?>,
    private val space: SharedCalendarApi.Space,
    private val error: MutableState<String?>,
    private val owner: String,
    private val page: MutableState<PageResult<SharedCalendarApi.SharedEvent>?>,
    private val draftState: MutableState<FinanceDraft?>,
    private val detail: MutableState<SharedCalendarApi.TransactionDetail?>,
    private val onForbidden: () -> Unit,
    private val members: List<SharedCalendarApi.Member>,
    private val former: String,
    private val focus: MutableState<SharedCalendarApi.TransactionSummary?>,
    private val onDate: (LocalDate) -> Unit,
    private val saveReceiver: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val conflict: MutableState<BillReceiverConflict?>,
    private val revision: MutableIntState,
) {
    /**
     * The extension receiver means callers must call this inside a Column scope, for example
     * with(button) { Content() }.
     */
    @Composable
    fun ColumnScope.Content() {
        val s = stringResource(R.string.common_save)
        // While busy is true the button shows loading and cannot be tapped again.
        PrimaryButton(
            text = s,
            onClick = { onSave() },
            enabled = !busy.value && draft.valid(kind == "bill"),
            loading = busy.value,
            modifier = Modifier.fillMaxWidth(1.0f),
        )
    }

    /**
     * The two kind checks are separate, and each bill step runs in its own launch, so nothing
     * orders the receiver save against the bill save.
     */
    private fun onSave() {
        if (kind == "bill") {
            if (saveReceiver.value) {
                // The receiver list is read once, and while it is null no receiver is saved.
                val receiverSnapshot = receivers.value
                if (receiverSnapshot != null) {
                    // Store the PromptPay receiver only when no known receiver has the same digits.
                    if (receiverSnapshot.none {
                            // Only the draft side is reduced to digits, so a draft of "12-34"
                            // matches a stored "1234" but not a stored "12-34".
                            it.promptpay == draft.promptpay.filter { c -> c.isDigit() }
                        }) {
                        scope.launch {
                            saveBillReceiver(context, draft, receivers)
                        }
                    }
                }
            }
        }
        if (kind == "bill") {
            scope.launch {
                // busy and error are passed in and never set here, so any update to them happens
                // in saveBill.
                saveBill(
                    draft,
                    context,
                    busy,
                    draftState,
                    error,
                    members,
                    former,
                    scope,
                    onDate,
                    owner,
                    revision,
                    detail,
                    focus,
                    space,
                    pendingEnvelope,
                    conflict,
                    onForbidden,
                    page,
                )
            }
            
        } else {
            // The trailing lambda runs when the send succeeds.
            send(space, scope, busy, pendingEnvelope, error, conflict, context, owner, onForbidden, revision, page, draftState, detail, draft.command(false, memberLabel(members, former)), {
                // It clears the edit state before navigating, and it uses the draft captured at
                // construction, so the date still comes from that draft after draftState becomes
                // null. LocalDate.parse needs ISO form, for example 2024-03-05.
                draftState.value = null
                detail.value = null
                focus.value = null
                onDate(LocalDate.parse(draft.date))
            })
        }
    }
}
