/*
 * Composable lambda without a receiver that renders the localized header_signOut string as Text
 * styled with Txt.h3.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private val SettingsScreenLambda7: @Composable (() -> Unit) = { Text(stringResource(R.string.header_signOut), style = Txt.h3) }
