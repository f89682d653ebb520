/*
 * Builds composable content for a staggered-grid item that shows the pending-status label and the
 * offer count. For example, three offers give the label, a middle dot and 3, in the warning colour
 * and semibold weight.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.core.design.R
import app.renvatia.net.AdultApi

internal fun adultVaultPendingHeaderLambda(
    offers: List<AdultApi.Grant>
): @Composable LazyStaggeredGridItemScope.() -> Unit = {
    Text(
        "${stringResource(R.string.adult_statusPending)} · ${offers.size}",
        color = C.warning,
        style = Txt.sm,
        fontWeight = FontWeight.SemiBold,
    )
    Unit
}
