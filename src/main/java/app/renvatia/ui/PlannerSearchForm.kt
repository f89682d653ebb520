/*
 * Composes a search sheet body: a guide row, a query field, a danger banner while error is set,
 * and the results held in rows. The caller owns all three states. Choosing a result dismisses the
 * sheet first, then opens that entry by its source, id and date.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedPlannerApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone

class PlannerSearchForm(
    private val onDismiss: () -> Unit,
    private val open: (String, String, String) -> Unit,
    private val query: MutableState<String>,
    private val error: MutableState<Boolean>,
    private val rows: MutableState<List<SharedPlannerApi.Entry>>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row {
            PlannerGuide("search")
        }
        // Typed text past 80 characters is cut off.
        SharedField(query.value, { query.value = it.take(80) }, stringResource(R.string.mobile_phSearch))
        if (error.value) Banner(stringResource(R.string.mobile_csError), BannerTone.Danger)
        PlannerSearchContent(rows.value, { entry ->
            onDismiss()
            open(entry.source, entry.id, entry.on)
        })
    }
}
