/*
 * Holds a 26.dp folder icon tinted with C.yellow; contentDescription is null, so accessibility
 * services do not announce it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val ComposableSingletonsFilesScreen1: @Composable () -> Unit =
    {
        Icon(
            imageVector = Ink.folder,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = C.yellow,
        )
    }
