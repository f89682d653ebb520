/*
 * Shows the Ink.close glyph, but screen readers announce it with the shared common_cancel string.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultCloseIcon() = Icon(Ink.close, stringResource(R.string.common_cancel), tint = C.onBlue)
