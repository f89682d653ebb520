/*
 * Renders the adult_revoke string in Txt.h3 style, the same string the revoke button label uses.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun AdultRevokeTitleText() = Text(stringResource(R.string.adult_revoke), style = Txt.h3)
