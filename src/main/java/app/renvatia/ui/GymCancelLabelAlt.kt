/*
 * Renders the same muted cancel text as GymCancelLabel with an identical body. Changing one leaves
 * the other as it is, so edits must be made to both.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 「Cancel」 出力ラベル。 */
@Composable
fun RowScope.GymCancelLabelAlt() {
    val common_cancel = stringResource(R.string.common_cancel)
    val muted = C.muted
    Text(
        text = common_cancel,
        color = muted,
    )
}
