/*
 * Save label from the shared common_save string, usable only inside Row-scoped content through its
 * RowScope receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun RowScope.AdultSaveButtonText() = Text(stringResource(R.string.common_save))
