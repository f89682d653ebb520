/*
 * Builds the body and display font families for the terminal look and caches them for the process.
 * On API 29 and above, load asks nativeTypefaces for two platform Typefaces and wraps them as
 * Compose families. Each of those Typefaces is a custom fallback chain of resource fonts. Older
 * devices get the Fonts.Term and Fonts.Doto families unchanged. Because load is synchronized, a
 * second caller waits and then receives the cached pair instead of building its own.
 */
package app.renvatia.ui

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.ui.text.font.FontFamily as ComposeFontFamily

import app.renvatia.core.design.R

/**
 * The Terminal body and display font families, built once and shared app-wide.
 */
internal object TerminalFonts {

    data class Families(val body: ComposeFontFamily, val display: ComposeFontFamily)

    /**
     * Stays null until the first load and is only read or written inside that synchronized method.
     */
    private var cached: Families? = null

    /**
     * Resolve the families once per process; later calls return the cached pair.
     */
    @Synchronized
    fun load(resources: Resources): Families {
        cached?.let { return it }

        val fonts = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val (body, display) = nativeTypefaces(resources)
            Families(
                ComposeFontFamily(body),
                ComposeFontFamily(display),
            )
        } else {
            // <API 29 has no FontFamily builder, so the resource-backed families are used as they are.
            Families(Fonts.term, Fonts.doto)
        }

        cached = fonts
        return fonts
    }

    /** The body and display composite typefaces. */
    @RequiresApi(29)
    internal fun nativeTypefaces(resources: Resources): Pair<android.graphics.Typeface, android.graphics.Typeface> {
        // Each family has two weights, with the regular face at 400 and the bold face at 700. The
        // display call passes the same variable resource twice, so both of its weights come from
        // one file with the wght axis set to 400 and 700.
        fun family(
            regular: Int,
            bold: Int,
            variable: Boolean = false,
        ): FontFamily {
            fun font(resId: Int, weight: Int): Font {
                val builder = Font.Builder(resources, resId).setWeight(weight)
                if (variable) {
                    // Variable faces pin the weight axis and turn rounding off.
                    builder.setFontVariationSettings("'wght' $weight, 'ROND' 0")
                }
                return builder.build()
            }
            return FontFamily.Builder(font(regular, 400)).addFont(font(bold, 700)).build()
        }

        val body = family(R.font.jetbrains_mono_regular, R.font.terminal_jetbrains_mono_bold)
        val thai = family(R.font.noto_sans_thai_regular, R.font.noto_sans_thai_bold)
        val display = family(R.font.doto_variable, R.font.doto_variable, variable = true)

        // Glyphs missing from the body family are taken from the thai family.
        val bodyFamily = Typeface.CustomFallbackBuilder(body)
            .addCustomFallback(thai)
            .build()

        // Display text falls back first to the body family and then to thai, so characters outside
        // the display font still render.
        val displayFamily = Typeface.CustomFallbackBuilder(display)
            .addCustomFallback(body)
            .addCustomFallback(thai)
            .build()

        return bodyFamily to displayFamily
    }
}
