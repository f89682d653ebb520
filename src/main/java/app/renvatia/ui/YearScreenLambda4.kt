/*
 * Renders a column body from two inputs: an error message held in shared state and an optional
 * year. A non-null error shows a danger banner with a retry button that increments the reload
 * counter. A present year shows its content. The loading indicator appears only when there is
 * neither a year nor an error.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.GameLoading
import app.renvatia.ui.kit.SecondaryButton
import java.time.LocalDate

/** YearScreen body: error banner with retry, then the year content or a loading indicator. */
internal class YearScreenLambda4(
    private val year: LifeApi.Year?,
    private val onOpenShelf: (String) -> Unit,
    private val onWrite: (String?) -> Unit,
    private val nav: FeatureNav,
    private val today: LocalDate?,
    private val error: MutableState<String?>,
    private val reload: MutableState<Int>,
) {
    @Composable
    fun invoke(
        scope: ColumnScope,
    ) {
        // The state value is read once into a local, so the null check and the banner use the same
        // non-null string.
        val message = error.value
        if (message != null) {
            Banner(message = message, tone = BannerTone.Danger)
            SecondaryButton(
                label = stringResource(R.string.mobile_retry),
                onClick = { reload.value = reload.value + 1 },
            )
        }
        if (year != null) {
            LifeYearContent(
                year = year,
                onOpenShelf = onOpenShelf,
                onWrite = onWrite,
                nav = nav,
                today = today!!,
            )
        } else {
            // With an error present the spinner stays hidden, so loading and failure never show
            // together.
            if (error.value == null) {
                Box(modifier = Modifier.fillMaxWidth().padding(S.xxl), contentAlignment = Alignment.Center) { GameLoading() }
            }
        }
    }
}
