/*
 * Composable lambda without a receiver that renders the localized mobile_setServerUrl string as
 * one Text styled with Txt.sm.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private val SettingsScreenLambda20: @Composable (() -> Unit) = {
                Text(stringResource(R.string.mobile_setServerUrl), style = Txt.sm)
            }
