/*
 * Cancel label from common_cancel with default styling; its RowScope receiver confines calls to
 * Row-scoped content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun RowScope.AdultCancelButtonText() = Text(stringResource(R.string.common_cancel))
