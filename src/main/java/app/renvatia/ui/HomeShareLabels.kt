/*
 * Shows the received and sent share lists under their labels, with the layout chosen by the width
 * that BoxWithConstraintsScope reports. Below 900dp only one list shows at a time. The shareSent
 * flag picks that list, and the segmented control toggles it. The wide layout neither reads nor
 * writes shareSent, so the flag keeps its last value for when the width drops again.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.ui.kit.Segmented

@Composable
fun BoxWithConstraintsScope.HomeShareLabels(receivedLabel: String, receivedBlock: @Composable ColumnScope.() -> Unit, sentLabel: String, sentBlock: @Composable ColumnScope.() -> Unit, shareSent: MutableState<Boolean>) {
    // Wide layouts show both lists side by side; narrower ones switch between them.
    if (maxWidth >= 900.dp) {
        // The top alignment keeps both labels level even when the two blocks have different
        // heights.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(S.md), verticalAlignment = Alignment.Top) {
            // Equal weights split the row into two halves after the md gap, so each list gets the
            // same width.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(S.sm), horizontalAlignment = Alignment.Start) {
                Text(receivedLabel, style = Txt.h3, color = C.ink, modifier = Modifier.padding(start = S.xs))
                receivedBlock()
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(S.sm), horizontalAlignment = Alignment.Start) {
                Text(sentLabel, style = Txt.h3, color = C.ink, modifier = Modifier.padding(start = S.xs))
                sentBlock()
            }
        }
    } else {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(S.sm), horizontalAlignment = Alignment.Start) {
            // Selection compares label text, so tapping a label equal to sentLabel sets shareSent
            // to true and any other label sets it to false.
            Segmented(listOf(receivedLabel, sentLabel), if (shareSent.value) sentLabel else receivedLabel, { shareSent.value = it == sentLabel }, Modifier.fillMaxWidth(), height = 36.dp)
            // The same flag drives the control's highlight and this branch, so the two always
            // agree.
            if (!shareSent.value) receivedBlock() else sentBlock()
        }
    }
}
