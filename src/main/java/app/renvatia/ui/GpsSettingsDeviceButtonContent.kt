/*
 * Draws the inside of a row button: a 14 dp yellow spinner while busy is true, or else a yellow
 * add icon, a gap and a text label.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.ui.C.yellow as Yellow

@Composable
private fun RowScope.DeviceButtonContent(busy: MutableState<Boolean>) {
    // Reading busy.value here means this composable redraws and swaps between the two layouts
    // whenever the flag changes.
    if (busy.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            color = Yellow,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(Icons.Default.Add, null, Modifier.size(14.dp), tint = Yellow)
        // Puts a 6 dp gap between the 14 dp icon and the label.
        Spacer(Modifier.width(6.dp))
        Text("แยกเครื่องนี้เป็นอุปกรณ์ใหม่", color = Yellow, style = Txt.sm)
    }
}
