/*
 * Renders the stop-sharing string resource as red text in the Txt.sm style. The RowScope receiver
 * means it can only be called inside a Row scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 「Stop sharing」 出力ラベル。 */
@Composable
fun RowScope.GpsStopSharingLabel() {
    val stopSharing = stringResource(R.string.mobile_gpStopSharing)
    val txt = Txt.sm
    val red = C.red
    Text(
        text = stopSharing,
        color = red,
        style = txt,
    )
}
