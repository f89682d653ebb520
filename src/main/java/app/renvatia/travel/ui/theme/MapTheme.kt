/*
 * The travel screens' dark Material theme, built from the palette in ColorKt.
 */
package app.renvatia.travel.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private fun c(packed: Long) = Color(packed.toULong())

@Composable
fun MapTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = c(ColorKt.getAccentYellow()),
            onPrimary = c(ColorKt.getDarkBackground()),
            secondary = c(ColorKt.getAccentCyan()),
            tertiary = c(ColorKt.getAccentViolet()),
            error = c(ColorKt.getAccentRed()),
            background = c(ColorKt.getDarkBackground()),
            onBackground = c(ColorKt.getTextPrimary()),
            surface = c(ColorKt.getDarkSurface()),
            onSurface = c(ColorKt.getTextPrimary()),
            surfaceVariant = c(ColorKt.getDarkSurfaceAlt()),
            onSurfaceVariant = c(ColorKt.getTextSecondary()),
        ),
        content = content,
    )
}
