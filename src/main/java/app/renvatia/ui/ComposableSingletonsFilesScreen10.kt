/*
 * Shows the mobile_phTags string in Txt.sm, looked up at composition so it follows the current
 * locale.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val ComposableSingletonsFilesScreen10: @Composable () -> Unit =
    {
        Text(stringResource(R.string.mobile_phTags), style = Txt.sm)
    }
