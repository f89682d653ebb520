/*
 * Shows the partial-payment amount input, with a danger banner below it when the error or conflict
 * flag is set. The field writes straight into paymentAmount, the same state the claim button reads
 * for its remaining-balance check.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone

/** Partial-amount field with an error or conflict banner. */
internal class SharedFinancePanelAmountField(
    private val paymentAmount: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val conflict: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Text(
            stringResource(R.string.mobile_sfPartial),
            color = C.muted,
            style = Txt.sm,
        )
        // Editing is disabled whenever busy is true, so the amount cannot change while busy is
        // set.
        FinanceAmount(
            paymentAmount.value,
            remember { { it: String -> paymentAmount.value = it } },
            !busy.value,
        )
        if (error.value ||
            conflict.value
        ) {
            Banner(
                stringResource(
                    if (conflict.value) {
                        R.string.mobile_sfConflict
                    } else {
                        R.string.mobile_csError
                    },
                ),
                BannerTone.Danger,
            )
        }
    }
}
