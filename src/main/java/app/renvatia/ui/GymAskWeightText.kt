/*
 * Shows the weight-entry prompt in the Txt.xs style with the inherited color. It has no Row
 * receiver, so any layout can place it.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 重量入力の案内メッセージ出力。 */
@Composable
fun GymAskWeightText() {
    val mobile_gymAskWeight = stringResource(R.string.mobile_gymAskWeight)
    val xs = Txt.xs
    Text(
        text = mobile_gymAskWeight,
        style = xs,
    )
}
