/*
 * Builds the contour-lines row in the settings list. The trailing ContourLinesContent gets the
 * caller's topographicEnabled state, so the row shares that flag with the caller.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ContourLinesItem(
    context: Context,
    topographicEnabled: MutableState<Boolean>,
) {
    SettingsRow(
        title = "Show contour lines",
        subtitle = "Contours on the map · requires \"Contour lines\" download and zoom in",
        trailing = { ContourLinesContent(context = context, enabled = topographicEnabled) },
    )
    // The divider is inset 16dp on both sides and separates this row from the next item.
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
}
