/*
 * Shows mobile_phTagsHint in small text with C.muted as its color, resolved from resources each
 * time it composes.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val ComposableSingletonsFilesScreen11: @Composable () -> Unit =
    {
        Text(stringResource(R.string.mobile_phTagsHint), color = C.muted, style = Txt.sm)
    }
