/*
 * Parameterless composable that shows mobile_playMovieEdit in Txt.h3 and fits plain () -> Unit
 * slots.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val PlayScreenLambda13: @Composable (() -> Unit) = { Text(stringResource(R.string.mobile_playMovieEdit), style = Txt.h3) }
