/*
 * Renders the adult_trashConfirm string in the Txt.sm text style, with default color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultTrashConfirmText() = Text(stringResource(R.string.adult_trashConfirm), style = Txt.sm)
