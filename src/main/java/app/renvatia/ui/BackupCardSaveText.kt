/*
 * Draws the shared common_save string in blue with default typography; as a RowScope extension it
 * composes only inside a Row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Row-scoped save label for the backup card.
 */
@Composable
fun RowScope.BackupCardSaveText() {
    Text(stringResource(R.string.common_save), color = C.blue)
}
