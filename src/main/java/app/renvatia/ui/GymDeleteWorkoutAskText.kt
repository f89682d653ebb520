/*
 * Shows the delete-workout question in Txt.body with C.ink set explicitly. Because the color is
 * fixed, it does not follow the surrounding content color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** メッセージ出力。 */
@Composable
fun GymDeleteWorkoutAskText() {
    val mobile_gymDeleteWorkoutAsk = stringResource(R.string.mobile_gymDeleteWorkoutAsk)
    val body = Txt.body
    val ink = C.ink
    Text(
        text = mobile_gymDeleteWorkoutAsk,
        style = body,
        color = ink,
    )
}
