/*
 * Renders a refresh icon in a top-bar row. Each tap adds one to the shared reload counter, for
 * example from 2 to 3, so every tap yields a new value.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** YearScreen top-bar action: refresh button that bumps the reload counter. */
internal class YearScreenLambda3(
    private val loading: MutableState<Boolean>,
    private val reload: MutableState<Int>,
) {
    @Composable
    fun invoke(
        scope: RowScope,
    ) {
        // Because the button is disabled while loading is true, repeated taps cannot bump the
        // counter during a load.
        LifeIconButton(
            vector = Ink.refresh,
            contentDescription = stringResource(R.string.gps_uxRefresh),
            enabled = !loading.value,
            loading = loading.value,
            onClick = { reload.value = reload.value + 1 },
        )
    }
}
