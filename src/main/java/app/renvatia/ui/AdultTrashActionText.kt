/*
 * Renders the adult_trashAction string in the Txt.h3 text style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultTrashActionText() = Text(stringResource(R.string.adult_trashAction), style = Txt.h3)
