package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// A full-width row with a label that takes the free space and a switch at its end.
@Composable
private fun ToggleRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = S.md, vertical = S.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the label fill the remaining width, so the switch sits at the row's end
        // despite Arrangement.Start, and a long label wraps instead of pushing the switch out.
        Text(label, modifier = Modifier.weight(1f), color = C.ink, style = Txt.sm)
        // The switch shows only the passed checked value, so the caller must update it in
        // onCheckedChange for the toggle to move.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedThumbColor = C.onBlue, checkedTrackColor = C.blue),
        )
    }
}
