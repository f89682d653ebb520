/*
 * Shows the Ink.folder glyph, described to screen readers by the adult_manageFolders string.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultFolderIcon() = Icon(Ink.folder, stringResource(R.string.adult_manageFolders), tint = C.muted)
