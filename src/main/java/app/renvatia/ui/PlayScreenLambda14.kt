/*
 * Parameterless composable that shows the mobile_playYear string in Txt.sm, for slots that expect
 * a plain () -> Unit.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda14: @Composable (() -> Unit) = { Text(stringResource(R.string.mobile_playYear), style = Txt.sm) }
