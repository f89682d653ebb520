/*
 * Renders a close text button; clicking it sets the shared nullable route leg to null, clearing
 * any selected leg.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
private fun RouteButton(
    routeLeg: MutableState<Int?>,
) {
    TextButton(onClick = { routeLeg.value = null }) {
        Text(stringResource(R.string.common_close))
    }
}
