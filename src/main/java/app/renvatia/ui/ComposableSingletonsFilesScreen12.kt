/*
 * Row-scoped content showing the shared common_save string in C.blue; the RowScope receiver means
 * it can only be invoked inside a RowScope slot.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val ComposableSingletonsFilesScreen12: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.common_save), color = C.blue, style = Txt.sm)
    }
