/*
 * Renders a string as a muted, extra-small, uppercased label.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Small all-caps muted label used as a subtitle inside the Workout screen.
 */
@Composable
internal fun WorkoutSubtitle(s: String) {
    // uppercase() uses invariant-locale rules, so casing never follows device language.
    Text(s.uppercase(), color = C.muted, style = Txt.xs)
}
