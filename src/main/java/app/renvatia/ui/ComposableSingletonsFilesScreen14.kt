/*
 * Shows the mobile_filesShareLink string in Txt.h3, looked up from resources each time it
 * composes.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val ComposableSingletonsFilesScreen14: @Composable () -> Unit =
    {
        Text(stringResource(R.string.mobile_filesShareLink), style = Txt.h3)
    }
