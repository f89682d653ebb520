/*
 * Bundles the app's font resources into named Compose font families, each mapping the weights text
 * may request to a specific font file. When text asks for a weight, Compose picks the entry in the
 * family that matches or comes closest.
 */
package app.renvatia.ui

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.core.design.R

@OptIn(ExperimentalTextApi::class)
object Fonts {
    val sans = FontFamily(
        Font(R.font.noto_sans_thai_regular, FontWeight.Normal),
        Font(R.font.noto_sans_thai_bold, FontWeight.Bold),
    )
    /**
     * This family has only a bold entry, so every weight requested from it falls back to this one
     * file.
     */
    val mono = FontFamily(Font(R.font.jetbrains_mono_bold, FontWeight.Bold))
    /**
     * Four weights draw from two files: SemiBold shares the bold file with Bold, and Medium shares
     * the regular file with Normal.
     */
    val term = FontFamily(
        Font(R.font.jetbrains_mono_regular, FontWeight.Normal),
        Font(R.font.terminal_jetbrains_mono_bold, FontWeight.Bold),
        Font(R.font.terminal_jetbrains_mono_bold, FontWeight.SemiBold),
        Font(R.font.jetbrains_mono_regular, FontWeight.Medium),
    )
    @OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)
    val doto = FontFamily(
        // One variable font file, pinned to a matching variation weight per FontWeight.
        Font(
            R.font.doto_variable,
            FontWeight.Normal,
            variationSettings = FontVariation.Settings(FontVariation.weight(400)),
        ),
        Font(
            R.font.doto_variable,
            FontWeight.SemiBold,
            variationSettings = FontVariation.Settings(FontVariation.weight(600)),
        ),
        Font(
            R.font.doto_variable,
            FontWeight.Bold,
            variationSettings = FontVariation.Settings(FontVariation.weight(700)),
        ),
    )
    /**
     * There is no regular file, so Normal reuses the semibold file and renders the same as
     * SemiBold.
     */
    val game = FontFamily(
        Font(R.font.mali_semibold, FontWeight.SemiBold),
        Font(R.font.mali_bold, FontWeight.Bold),
        Font(R.font.mali_semibold, FontWeight.Normal),
    )
}
