/*
 * Delete label colored C.redText; its RowScope receiver means it can only be called from
 * Row-scoped content such as a button body.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun RowScope.AdultDeleteButtonText() = Text(stringResource(R.string.common_delete), color = C.redText)
