/*
 * Row-scoped content with the common_cancel string; PlayScreenLambda16 and PlayScreenLambda20 have
 * the same body, so the three are interchangeable.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda11: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_cancel), color = C.muted) }
