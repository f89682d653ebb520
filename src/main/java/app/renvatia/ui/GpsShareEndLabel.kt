/*
 * Shows the share-end string resource in C.red. No style is passed, so it keeps the surrounding
 * text style.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** 共有終了ラベル出力。 destructive 。 */
@Composable
fun RowScope.GpsShareEndLabel() {
    // stringResource reads the current configuration, so the text follows locale changes on
    // recomposition.
    val shareEnd = stringResource(R.string.gps_shareEnd)
    val red = C.red
    Text(text = shareEnd, color = red)
}
