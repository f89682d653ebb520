/*
 * Renders the label for the server-settings toggle, and the wording changes with the showAdvanced
 * flag between showing and hiding those settings.
 */
package app.renvatia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.ui.Txt

@Composable
private fun RowScope.AdvancedToggleContent(showAdvanced: MutableState<Boolean>) {
    Text(
        if (showAdvanced.value)
            "ซ่อนการตั้งค่าเซิร์ฟเวอร์"
        else
            "ตั้งค่าเซิร์ฟเวอร์",
        color = muted,
        style = Txt.xs
    )
}
