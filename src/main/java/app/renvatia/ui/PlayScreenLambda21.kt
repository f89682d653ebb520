/*
 * Parameterless title that shows common_delete in Txt.h3, the same resource PlayScreenLambda19
 * renders as row-scoped text.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda21: @Composable (() -> Unit) = { Text(stringResource(R.string.common_delete), style = Txt.h3) }
