/*
 * Shows the Ink.more glyph, announced to screen readers with the adult_open string.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultOpenIcon() = Icon(Ink.more, stringResource(R.string.adult_open), tint = C.muted)
