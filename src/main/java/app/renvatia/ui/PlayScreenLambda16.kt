/*
 * Row-scoped common_cancel text with the same body as PlayScreenLambda11 and PlayScreenLambda20,
 * so editing one leaves the others unchanged.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda16: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_cancel), color = C.muted) }
