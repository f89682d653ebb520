/*
 * Renders a muted cancel button that only sets deletingState to false and leaves the bill
 * untouched, the same reset VoidButton does before voiding.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun DismissDeleteButton(deletingState: androidx.compose.runtime.MutableState<Boolean>) {
    TextButton(onClick = { deletingState.value = false }) { Text(stringResource(app.renvatia.core.design.R.string.mobile_billCancel), style = RenvaTiaTheme.type.caption, color = RenvaTiaTheme.colors.ink2, fontWeight = FontWeight.Medium) }
}
