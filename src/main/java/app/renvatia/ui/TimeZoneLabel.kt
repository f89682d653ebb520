/*
 * Offers the device zone as a one-tap choice, writing its id into the caller's state.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import java.util.TimeZone

/** Shows the device's time zone id; tapping it sets that zone. */
@Composable
fun TimeZoneLabel(timeZone: MutableState<String?>) {
    // Read during composition, so a later zone change appears only after recomposition.
    val device = TimeZone.getDefault().id
    Text(
        device,
        Modifier
            .clickable { timeZone.value = TimeZone.getDefault().id }
            .padding(horizontal = S.sm),
        color = C.blueText,
        style = Txt.xs,
    )
}
