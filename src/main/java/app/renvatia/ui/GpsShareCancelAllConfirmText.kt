/*
 * Shows the cancel-all confirmation message in Txt.body. No color is set, so it takes the default
 * Text color from the theme.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** confirm のメッセージ出力。 */
@Composable
fun GpsShareCancelAllConfirmText() {
    val shareCancelAllConfirm = stringResource(R.string.gps_shareCancelAllConfirm)
    val body = Txt.body
    Text(
        text = shareCancelAllConfirm,
        style = body,
    )
}
