/*
 * Defines the app's colour palettes, a Material typography built from Txt styles, and the theme
 * composables that use them. RenvaTiaTheme first writes the chosen palette into the shared
 * C.palette, then maps that same palette onto a Material colour scheme so stock components and
 * custom surfaces agree. ForceDark overrides only C.palette for its content and puts the earlier
 * value back when it leaves composition. Because C.palette is global mutable state, whichever of
 * these writes last decides what custom surfaces read.
 */
package app.renvatia.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Slots are passed in Palette's constructor order.
val LightPalette = Palette(
    Color(0xFFF3F3F3),
    Color(0xFFFFFFFF),
    Color(0xFFF9FAFB),
    Color(0xFF012A58),
    Color(0xFF0A0A0A),
    Color(0xFF262626),
    Color(0xFF666666),
    Color(0xFF0041AA),
    Color(0xFF003088),
    Color(0xFF0041AA),
    Color(0xFF126E2D),
    Color(0xFF0C5C26),
    Color(0xFFC6281E),
    Color(0xFFB01C14),
    Color(0xFFBA2219),
    Color(0xFFF9AB00),
    Color(0xFF8F5600),
    Color(0xFFE6E6E6),
    Color(0xFF8C8C8C),
    Color(0xFFF8F8F8),
    Color(0xFF012A58),
    false,
)

/**
 * Used when dark is requested but the current theme palette does not match, and the palette
 * ForceDark pins.
 */
val DarkPalette = Palette(
    Color(0xFF1A1C1E),
    Color(0xFF242629),
    Color(0xFF202226),
    Color(0xFFE6E8EA),
    Color(0xFF0A0A0A),
    Color(0xFF202020),
    Color(0xFF9BA1A8),
    Color(0xFF286EEB),
    Color(0xFF1C5CD0),
    Color(0xFF7DABFF),
    Color(0xFF5CBE78),
    Color(0xFF78CD91),
    Color(0xFFC6342C),
    Color(0xFFB0241C),
    Color(0xFFF8847A),
    Color(0xFFF5B93B),
    Color(0xFFF5B93B),
    Color(0xFF484C53),
    Color(0xFF6E747D),
    Color(0xFF2C2F33),
    Color(0xFF000000),
    true,
)

/** Green-on-black terminal palette; red and yellow stay pure for the terminal's alerts. */
val terminalPalette = Palette(
    Color(0xFF000000),
    Color(0xFF050A05),
    Color(0xFF0A140A),
    Color(0xFF00FF00),
    Color(0xFF000000),
    Color(0xFF001A00),
    Color(0xFF00A800),
    Color(0xFF00FF00),
    Color(0xFF00C800),
    Color(0xFF00FF00),
    Color(0xFF00FF00),
    Color(0xFF00C800),
    Color(0xFFFF0000),
    Color(0xFFE60000),
    Color(0xFFFF4040),
    Color(0xFFFFFF00),
    Color(0xFFFFFF00),
    Color(0xFF006400),
    Color(0xFF00A800),
    Color(0xFF0A1F0A),
    Color(0xFF000000),
    true,
    iconTone = Color(0xFF00FF00),
)

/** Deep violet palette with gold accents. */
val jojoPalette = Palette(
    Color(0xFF1B1028),
    Color(0xFF261838),
    Color(0xFF211433),
    Color(0xFFF3E9FF),
    Color(0xFF0D0714),
    Color(0xFF1F1230),
    Color(0xFFB5A3CC),
    Color(0xFFE0B21C),
    Color(0xFFC99A0C),
    Color(0xFFF2CC4D),
    Color(0xFF52C98A),
    Color(0xFF3FB577),
    Color(0xFFE0455B),
    Color(0xFFC8334A),
    Color(0xFFFF8A9B),
    Color(0xFFF5B93B),
    Color(0xFFF5B93B),
    Color(0xFF4A3563),
    Color(0xFF7A6399),
    Color(0xFF33224A),
    Color(0xFF000000),
    true,
    lipEdge = Color(0xFF0D0714),
    selection = Color(0xFF4A3563),
)

/**
 * A getter, so each read builds a new Typography. Some Material slots share one Txt style
 * (displayLarge and displayMedium, headlineMedium and titleLarge), and the bold label and title
 * variants are copies with only the weight changed.
 */
private val MaterialType get() = Typography(
    displayLarge   = Txt.display,
    displayMedium  = Txt.display,
    displaySmall   = Txt.figure,
    headlineLarge  = Txt.h1,
    headlineMedium = Txt.h2,
    headlineSmall  = Txt.h3,
    titleLarge     = Txt.h2,
    titleMedium    = Txt.h3,
    titleSmall     = Txt.sm.copy(fontWeight = FontWeight.Bold),
    bodyLarge      = Txt.md,
    bodyMedium     = Txt.sm,
    bodySmall      = Txt.xs,
    labelLarge     = Txt.sm.copy(fontWeight = FontWeight.Bold),
    labelMedium    = Txt.xs.copy(fontWeight = FontWeight.Bold),
    labelSmall     = Txt.label,
)

/**
 * Runs on every composition: it sets the global palette first, then builds the colour scheme from
 * it, so the two always match the same palette.
 */
@Composable
fun RenvaTiaTheme(
    dark: Boolean,
    content: @Composable () -> Unit,
) {
    // The palette from AppColors.theme is kept only when its isDark agrees with the requested
    // mode; for example, a dark theme palette with dark = false falls back to LightPalette. This
    // assignment is a side effect repeated on every recomposition.
    C.palette = AppColors.theme.palette.takeIf { it.isDark == dark } ?: if (dark) DarkPalette else LightPalette
    val p = C.palette

    // Map the palette onto the Material slots so stock M3 components match.
    val cs = if (dark) {
        // Both branches pass the same slot mapping, so any Material slot not named here takes its
        // default from the dark or light base scheme.
        darkColorScheme(
            primary = p.blue,
            onPrimary = Color.White,
            secondary = p.blueHover,
            background = p.bg,
            onBackground = p.ink,
            surface = p.surface,
            onSurface = p.ink,
            surfaceVariant = p.raise,
            onSurfaceVariant = p.muted,
            error = p.red,
            outline = p.border,
        )
    } else {
        lightColorScheme(
            primary = p.blue,
            onPrimary = Color.White,
            secondary = p.blueHover,
            background = p.bg,
            onBackground = p.ink,
            surface = p.surface,
            onSurface = p.ink,
            surfaceVariant = p.raise,
            onSurfaceVariant = p.muted,
            error = p.red,
            outline = p.border,
        )
    }
    // The same palette and typography then reach every Material component inside content.
    MaterialTheme(colorScheme = cs, typography = MaterialType, content = content)
}

/** The theme's tokens read as objects: [type] is [Txt], [colors] is [C]. */
object RenvaTiaTheme {
    /**
     * Getters hand back the shared objects themselves, so reads through this object and direct
     * reads of Txt see the same values.
     */
    val type get() = Txt
    val colors get() = C
}

/**
 * Pin the custom surface slots to the dark palette for [content],
 * restoring the previous palette on dispose.
 */
@Composable
fun ForceDark(content: @Composable () -> Unit) {
    // The effect is keyed on Unit and starts only once, so onDispose restores the value captured
    // on the first composition, not one read on a later recomposition.
    val restore = C.palette
    DisposableEffect(Unit) {
        // Only C.palette changes here; MaterialTheme colors stay as RenvaTiaTheme set them.
        C.palette = DarkPalette
        // Restoring on dispose returns C.palette to its earlier value once the forced content
        // leaves composition.
        onDispose { C.palette = restore }
    }
    content()
}
