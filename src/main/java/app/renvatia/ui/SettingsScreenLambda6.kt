/*
 * Row-scoped composable lambda that shows the localized common_cancel string as Text with the
 * default style and color.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private val SettingsScreenLambda6: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_cancel)) }
