/*
 * Renders the shared cancel string in C.muted inside a Row scope, using whatever text style the
 * surrounding composition provides.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 「Cancel」 ボタンラベル出力。 */
@Composable
fun RowScope.GpsCancelLabel() {
    val common_cancel = stringResource(R.string.common_cancel)
    val muted = C.muted
    Text(
        text = common_cancel,
        color = muted,
    )
}
