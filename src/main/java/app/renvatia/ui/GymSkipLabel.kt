/*
 * Renders the skip string in C.muted with the inherited text style. Like the other muted action
 * labels, it requires a Row scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 「Skip」 出力ラベル。 */
@Composable
fun RowScope.GymSkipLabel() {
    val mobile_gymSkip = stringResource(R.string.mobile_gymSkip)
    val muted = C.muted
    Text(
        text = mobile_gymSkip,
        color = muted,
    )
}
