/*
 * Draws the cancel-all title for the sharing confirmation in the Txt.h3 style. It has no Row
 * receiver, so any layout can host it.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** confirm の title 出力。 */
@Composable
fun GpsShareCancelAllTitle() {
    val shareCancelAll = stringResource(R.string.gps_shareCancelAll)
    val h3 = Txt.h3
    Text(
        text = shareCancelAll,
        style = h3,
    )
}
