/*
 * Wraps BackupCard in a Box as column-scoped content, which lambda8 of PhotosScreensComposables
 * exposes.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object PhotosScreensLambda14 {
    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier
                .padding(horizontal = S.md)
                .padding(bottom = S.xl),
        ) {
            BackupCard()
        }
    }
}
