/*
 * Renders a page tab title from a string resource, styled by whether its index matches the shared
 * page state.
 */
package app.renvatia.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource

// Tab label that is bold and accented while its page is selected.
@Composable
private fun RowScope.PageTabLabel(
        @StringRes label: Int,
        index: Int,
        page: MutableIntState,
) {
    // Both the style and the color read page.intValue, so the label restyles when the page
    // changes; a null fontWeight keeps ToolTone.text's own weight.
    Text(
            text = stringResource(label),
            style =
                    ToolTone.text.copy(
                            fontWeight = if (page.intValue == index) FontWeight.Bold else null,
                    ),
            color = if (page.intValue == index) ToolTone.accent else ToolTone.ink,
    )
}
