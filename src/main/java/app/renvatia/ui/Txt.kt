/*
 * Supplies text styles that follow the active visual style. A TypeSet builds a fixed scale of
 * TextStyle presets from body, heading, numeral and code font families. Txt holds three such sets
 * and picks one on every property read by checking C.style. installTerminal swaps the terminal set
 * when new families arrive, and until then that set uses Fonts.term and Fonts.doto.
 */
package app.renvatia.ui

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Type presets. Honors the variant's font choice.
 */
object Txt {
    /**
     * smallHead defaults to head and code to Fonts.mono, so the three-argument game and classic
     * sets use their heading family for h3 and Fonts.mono for mono.
     */
    class TypeSet(
        body: FontFamily,
        head: FontFamily,
        num: FontFamily,
        smallHead: FontFamily = head,
        code: FontFamily = Fonts.mono,
    ) {
        /**
         * One PlatformTextStyle instance is shared by every preset in this set.
         */
        private val flat = PlatformTextStyle()
        val xs = TextStyle(fontSize = 11.sp, lineHeight = 16.sp, fontFamily = body, platformStyle = flat)
        val sm = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontFamily = body, platformStyle = flat)
        val md = TextStyle(fontSize = 15.sp, lineHeight = 22.sp, fontFamily = body, platformStyle = flat)
        val lg = TextStyle(fontSize = 17.sp, lineHeight = 24.sp, fontFamily = body, platformStyle = flat)
        val h3 = TextStyle(fontSize = 17.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold, fontFamily = smallHead, platformStyle = flat)
        val xl = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold, fontFamily = head, platformStyle = flat)
        val h2 = TextStyle(fontSize = 22.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold, fontFamily = head, platformStyle = flat)
        val h1 = TextStyle(fontSize = 28.sp, lineHeight = 36.sp, fontWeight = FontWeight.Bold, fontFamily = head, platformStyle = flat)
        /**
         * Small bold caption in the body family, widened by 1.8sp letter spacing.
         */
        val label = TextStyle(fontSize = 10.sp, lineHeight = 14.sp, fontWeight = FontWeight.Bold, fontFamily = body, letterSpacing = 1.8.sp, platformStyle = flat)
        val smBold = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Bold, fontFamily = body, platformStyle = flat)
        /** Tabular numerals; this variant's mono. */
        val mono = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontFamily = code, fontFeatureSettings = "tnum", platformStyle = flat)
        /** Large tabular figures. */
        val display = TextStyle(fontSize = 44.sp, lineHeight = 50.sp, fontWeight = FontWeight.Bold, fontFamily = num, fontFeatureSettings = "tnum", platformStyle = flat)
        /**
         * Uses the same tabular numeral family as display, at 20sp.
         */
        val figure = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold, fontFamily = num, fontFeatureSettings = "tnum", platformStyle = flat)
    }

    /** Terminal and flat styles get their own typesets; everything else uses the game one. */
    private val game = TypeSet(Fonts.sans, Fonts.game, Fonts.game)
    private var terminalFamilies: TerminalFonts.Families? = null
    /**
     * This is a var because installTerminal replaces it, and only this set is ever rebuilt.
     */
    private var term = TypeSet(Fonts.term, Fonts.doto, Fonts.doto, Fonts.term, Fonts.term)

    /** Rebuilds the terminal typeset from the given families; no-op if they are already installed. */
    internal fun installTerminal(families: TerminalFonts.Families) {
        // Families are compared with ==, so installing equal families again keeps the current set
        // instead of allocating a new one.
        if (terminalFamilies == families) return
        terminalFamilies = families
        term = TypeSet(families.body, families.display, families.display, families.body, families.body)
    }

    private val classic = TypeSet(Fonts.sans, Fonts.sans, Fonts.sans)
    /**
     * terminal is checked before flat, so when both are true the terminal set wins.
     */
    private val cur: TypeSet
        get() = when {
            C.style.terminal -> term
            C.style.flat -> classic
            else -> game
        }

    /**
     * Each accessor resolves cur on every read, so a TextStyle saved by a caller will not follow
     * later style changes.
     */
    val xs get() = cur.xs
    val sm get() = cur.sm
    val smBold get() = cur.smBold
    val md get() = cur.md
    val lg get() = cur.lg
    val h3 get() = cur.h3
    val xl get() = cur.xl
    val h2 get() = cur.h2
    val h1 get() = cur.h1
    val label get() = cur.label
    val mono get() = cur.mono
    val display get() = cur.display
    val figure get() = cur.figure
    /**
     * body is an alias for md.
     */
    val body get() = cur.md
    /** caption is an alias for xs. */
    val caption get() = cur.xs
    val bodyMd get() = cur.md
    val xxs get() = cur.xs.copy(fontSize = 9.sp, lineHeight = 12.sp)
}

/** Dates and counters: the variant's tabular mono at caption size. */
val MonoDate: androidx.compose.ui.text.TextStyle get() = Txt.mono.copy(fontSize = 11.sp, lineHeight = 16.sp)

/** Running text: the variant's body style. */
val BaseStyle: androidx.compose.ui.text.TextStyle get() = Txt.body
