/*
 * Renders a top-bar refresh icon for the years list. Each tap raises the shared reload counter by
 * one, so 0 becomes 1.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** YearsScreen top-bar action: refresh button that bumps the reload counter. */
internal class YearsScreenLambda2(
    private val loading: MutableState<Boolean>,
    private val reload: MutableState<Int>,
) {
    @Composable
    fun invoke(
        scope: RowScope,
    ) {
        // While loading is true, the button shows its progress state and ignores taps, so the
        // counter cannot climb during a load.
        LifeIconButton(
            vector = Ink.refresh,
            contentDescription = stringResource(R.string.gps_uxRefresh),
            enabled = !loading.value,
            loading = loading.value,
            onClick = { reload.value = reload.value + 1 },
        )
    }
}
