/*
 * Renders a confirm button's text in semibold, red when the action is dangerous and blue
 * otherwise.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class ConfirmButtonLabel(
    private val action: String,
    private val danger: Boolean
) {
    @Composable
    operator fun invoke(row: RowScope) {
        Text(
            action,
            color = if (danger) C.redText else C.blueText,
            fontWeight = FontWeight.SemiBold
        )
    }
}
