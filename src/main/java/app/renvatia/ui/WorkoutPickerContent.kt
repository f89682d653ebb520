/*
 * Renders a vertical list of tappable workout cards, one for each option triple of key, icon and
 * label, and passes the tapped card's key to onSelect. Each card takes a tint from its key. The
 * tint colours the gradient background, the border and the trailing chevron, while the leading
 * icon and label keep fixed colours.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

// Workout palette, as on the main screen.
private val workoutGreen get() = C.green
private val cyan get() = C.accentDark
private val violet get() = C.blueHover
private val onSurface get() = C.textBright

/** Asks which workout to start; [onStart] gets the activity key that WorkoutService records. */
@Composable
fun WorkoutPickerDialog(onStart: (String) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.gps_uxWorkout)) },
        text = {
            WorkoutPickerContent(
                listOf(
                    Triple("running", Mono.run, "Running"),
                    Triple("walking", Mono.walk, "Walking"),
                    Triple("on_bicycle", Mono.bike, "Cycling"),
                ),
                onStart,
            )
        },
        containerColor = C.bg,
    )
}

@Composable
private fun WorkoutPickerContent(
    options: List<Triple<String, ImageVector, String>>,
    onSelect: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each triple is split into key, icon and label. Only the key decides the tint and the
        // value sent to onSelect. For example, "walking" maps to cyan, and any unlisted key such
        // as "running" falls back to workoutGreen.
        options.forEach { (key, icon, label) ->
            val tint =
                when (key) {
                    "on_bicycle" -> violet
                    "walking" -> cyan
                    else -> workoutGreen
                }
            // Clip comes before background so the gradient follows the rounded Radii.md shape.
            // Clickable comes before padding, so the whole card, padding included, responds to
            // taps.
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(Radii.md)
                    .background(
                        androidx.compose.ui.graphics.Brush.linearGradient(
                            colors =
                                listOf(
                                    tint.copy(alpha = 0.18f),
                                    C.ink.copy(alpha = 0.04f),
                                ),
                        ),
                    )
                    .border(1.dp, tint.copy(alpha = 0.35f), Radii.md)
                    .clickable { onSelect(key) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The icon is always tinted with C.ink, whatever the key, so only the chevron
                    // and the card surface show the per-key colour.
                    MonoIcon(icon, size = 26.dp, tint = C.ink)
                    Spacer(Modifier.width(12.dp))
                    Text(
                        label,
                        color = onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = Txt.md,
                    )
                    // This weighted spacer takes the width left over in the row, which pushes the
                    // chevron to the card's trailing edge.
                    Spacer(Modifier.weight(1f))
                    // The content description is null, so accessibility services treat the chevron
                    // as decorative.
                    Icon(
                        Ink.chevronRight,
                        null,
                        modifier = Modifier.size(13.dp),
                        tint = tint,
                    )
                }
            }
        }
    }
}
