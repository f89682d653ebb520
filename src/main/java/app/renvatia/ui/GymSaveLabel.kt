/*
 * Renders the shared save string in C.blueText with the inherited text style. It needs a Row
 * scope, so it fits a button's content slot.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 「Save」 出力ラベル。 */
@Composable
fun RowScope.GymSaveLabel() {
    val common_save = stringResource(R.string.common_save)
    val blueText = C.blueText
    Text(
        text = common_save,
        color = blueText,
    )
}
