/*
 * Row-scoped composable lambda that shows the localized header_signOut string as Text colored
 * C.redText, with the default text style.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private val SettingsScreenLambda5: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.header_signOut), color = C.redText) }
