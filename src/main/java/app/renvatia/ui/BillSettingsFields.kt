/*
 * Renders the editable body of the bill-settings editor: a single-line name field bound to name,
 * and a sideways-scrolling row of circular colour swatches bound to colour. Both write straight
 * into the caller's MutableState on every change, so the save and cancel buttons act on that same
 * shared state.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.renvatia.ui.kit.fieldColors

@Composable
internal fun BillSettingsFields(name: MutableState<String>, colour: MutableState<String>) {
  Column(verticalArrangement = Arrangement.spacedBy(S.sm), horizontalAlignment = Alignment.Start) {
    // Each keystroke is stored as typed, and trimming happens only when saving.
    OutlinedTextField(
      value = name.value,
      onValueChange = { name.value = it },
      singleLine = true,
      enabled = true,
      readOnly = false,
      textStyle = Txt.body,
      modifier = Modifier.fillMaxWidth(),
      colors = fieldColors(),
    )
    // horizontalScroll lets the row run past the screen width when COLOURS holds more swatches
    // than fit.
    Row(
      modifier = Modifier.horizontalScroll(rememberScrollState()),
      horizontalArrangement = Arrangement.spacedBy(S.xs),
      verticalAlignment = Alignment.Top,
    ) {
      // A swatch gets the ring only when its value equals colour.value, so a stored colour that is
      // not in COLOURS rings no swatch. clip comes before background, which keeps the rectangular
      // fill inside the circle.
      for (c in COLOURS) {
        // The selected colour swatch gets a visible ring
        Box(
          Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(colourOf(c), RectangleShape)
            .then(if (colour.value == c) Modifier.border(3.dp, C.ink, CircleShape) else Modifier)
            .clickable { colour.value = c },
        )
      }
    }
  }
}
