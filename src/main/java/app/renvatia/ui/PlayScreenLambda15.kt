/*
 * Row-scoped content with the shares_send string, passed C.blue as its text colour, as
 * PlayScreenLambda10 does for common_save.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda15: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.shares_send), color = C.blue) }
