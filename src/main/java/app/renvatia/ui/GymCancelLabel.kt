/*
 * Renders the shared cancel string in C.muted with the inherited text style. Its output matches
 * GpsCancelLabel and GymCancelLabelAlt exactly.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 「Cancel」 出力ラベル。 */
@Composable
fun RowScope.GymCancelLabel() {
    val common_cancel = stringResource(R.string.common_cancel)
    val muted = C.muted
    Text(
        text = common_cancel,
        color = muted,
    )
}
