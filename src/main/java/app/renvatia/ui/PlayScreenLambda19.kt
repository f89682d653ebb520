/*
 * Row-scoped common_delete text passed C.red as its colour, unlike the C.blue and C.muted used by
 * the other row-scoped labels.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda19: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_delete), color = C.red) }
