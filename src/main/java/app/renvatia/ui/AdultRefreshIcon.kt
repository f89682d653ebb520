/*
 * Shows the Ink.refresh glyph, using the adult_refresh string as its accessibility content
 * description.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultRefreshIcon() = Icon(Ink.refresh, stringResource(R.string.adult_refresh), tint = C.muted)
