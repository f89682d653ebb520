/*
 * Builds the PromptPay receiver section of a shared bill form as a Function3 over ColumnScope,
 * Composer and change mask, which invoke forwards by casting the composable lambda. The body reads
 * the current draft and any saved receivers, and every edit goes out through change as a copied
 * FinanceDraft. Nothing is kept locally except the scroll position. A null receivers list hides
 * both the saved-account row and the save offer. An empty list hides the row but still shows the
 * hint and the save checkbox.
 */
package app.renvatia.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi
import app.renvatia.net.PromptPay
import app.renvatia.ui.kit.SmallButton

internal class SharedBillFormColumnLambda(
    private val receivers: List<BillChatApi.Receiver>?,
    private val draft: FinanceDraft,
    private val change: (FinanceDraft) -> Unit,
    private val busy: Boolean,
    private val saveReceiver: Boolean,
    private val onSaveReceiver: (Boolean) -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {
    private val content: @Composable ColumnScope.() -> Unit = {
        if (!receivers.isNullOrEmpty()) {
            Text(
                text = stringResource(R.string.mobile_bfSavedAccounts),
                color = C.muted,
                style = Txt.xs,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(S.xs),
            ) {
                for (receiver in receivers) {
                    // The receiver label and masked number are joined with a middle dot after
                    // blank parts are dropped, so if either part is blank only the other shows,
                    // with no separator.
                    val label = listOf(receiver.label, maskPromptpay(receiver.promptpay))
                        .filter { !it.isBlank() }
                        .joinToString(" \u00b7 ")
                    // A saved account is highlighted when it matches the digits typed so far.
                    val selected = draft.promptpay.filter { it.isDigit() } ==
                            receiver.promptpay
                    // Tapping a saved account replaces the typed text with that account's stored
                    // digits, discarding any other characters the user entered.
                    SmallButton(
                        label,
                        {
                            change(
                                draft.copy(
                                    promptpay = receiver.promptpay,
                                ),
                            )
                        },
                        selected = selected,
                        enabled = !busy,
                    )
                }
            }
        }
        BillTextField(
            draft.promptpay,
            { promptpay ->
                change(
                    draft.copy(
                        promptpay = promptpay.take(32),
                    ),
                )
            },
            stringResource(R.string.bills_promptpayCollect),
            !busy,
            numeric = true,
        )
        if (!draft.promptpay.isBlank() && PromptPay.payload(draft.promptpay, 1.0) == null) {
            // The error appears only for non-blank input that PromptPay.payload rejects when
            // probed with amount 1.0. Blank input shows no error.
            Text(
                text = stringResource(R.string.mobile_sfInvalidPromptpay),
                color = C.redText,
                style = Txt.xs,
            )
        }
        if (receivers != null) {
            // Offer to save the receiver only when it isn't one of the saved accounts yet.
            if (receivers.none { it.promptpay == draft.promptpay.filter { c -> c.isDigit() } }) {
                // The hint only applies when the list is present but empty; a null list never
                // reaches here.
                if (receivers.isEmpty()) {
                    Text(
                        text = stringResource(R.string.mobile_bcNeedReceiver),
                        color = C.muted,
                        style = Txt.xs,
                    )
                }
                // This uses the same payload check as the error above, so for non-blank input the
                // checkbox and the error text never show together.
                if (PromptPay.payload(draft.promptpay, 1.0) != null) {
                    CheckRow(
                        saveReceiver,
                        stringResource(R.string.mobile_bcSaveReceiver),
                        !busy,
                        onSaveReceiver,
                    )
                }
            }
        }
    }

    // Runs the composable content with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        (content as (ColumnScope, Composer, Int) -> Unit)(scope, composer, changed)
    }
}
