/*
 * Row-scoped content showing the common_save string, which fits Material3 slots such as button
 * content that take RowScope lambdas.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda10: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_save), color = C.blue) }
