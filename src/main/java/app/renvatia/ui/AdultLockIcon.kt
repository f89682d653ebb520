/*
 * Shows the Ink.lock glyph, described to screen readers by the adult_lock string.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultLockIcon() = Icon(Ink.lock, stringResource(R.string.adult_lock), tint = C.vault)
