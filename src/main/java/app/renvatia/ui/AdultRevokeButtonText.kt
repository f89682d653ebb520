/*
 * Revoke label colored C.redText, callable only inside Row-scoped content because of its RowScope
 * receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun RowScope.AdultRevokeButtonText() = Text(stringResource(R.string.adult_revoke), color = C.redText)
