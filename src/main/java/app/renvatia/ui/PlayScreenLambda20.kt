/*
 * Row-scoped common_cancel text, the third copy alongside PlayScreenLambda11 and
 * PlayScreenLambda16, though each val holds its own lambda instance.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda20: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_cancel), color = C.muted) }
