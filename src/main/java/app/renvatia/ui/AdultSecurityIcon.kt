/*
 * Shows the Ink.shield glyph, with adult_security as the content description for screen readers.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultSecurityIcon() = Icon(Ink.shield, stringResource(R.string.adult_security), tint = C.muted)
