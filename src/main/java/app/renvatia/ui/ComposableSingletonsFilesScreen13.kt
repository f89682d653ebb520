/*
 * Row-scoped content for the shared common_close string in C.muted; no style is passed, so Text
 * falls back to LocalTextStyle.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val ComposableSingletonsFilesScreen13: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.common_close), color = C.muted)
    }
