/*
 * Parameterless title that shows shares_shareWith in Txt.h3, styled like the PlayScreenLambda13
 * and PlayScreenLambda21 titles.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda17: @Composable (() -> Unit) = { Text(stringResource(R.string.shares_shareWith), style = Txt.h3) }
