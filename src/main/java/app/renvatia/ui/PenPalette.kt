/*
 * Holds three fixed paper looks and a named set of cover colours. current picks one look each time
 * it is read, so callers see style or palette changes without caching.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.Color

object PenPalette {
    private val light = PenPaper(
        page = Color(0xFFFFFDF7), rule = Color(0xFFCADCEB), margin = Color(0xFFEFB3B3),
        dot = Color(0xFFB8C4CF), desk = Color(0x14000000), ink = Color(0xFF1F2328),
        inks = listOf(
            Color(0xFF1F2328), Color(0xFF1E5BD8), Color(0xFFD33A2C), Color(0xFF1F8A4C),
            Color(0xFF8E44AD), Color(0xFFE67E22), Color(0xFF7F8C8D), Color(0xFFC9A227),
        ),
        highlights = listOf(
            Color(0x80FFE45C), Color(0x808CF29B), Color(0x807FD3FF), Color(0x80FF9EC7),
        ),
        coloured = true,
    )

    /**
     * This must stay below light, because object properties initialise in order and jojo reads
     * light's inks and highlights. It gets eight pens, its own ink followed by light's other
     * seven.
     */
    private val jojo = PenPaper(
        page = Color(0xFFFFFCFA), rule = Color(0xFFE6D3DD), margin = Color(0xFFF0B7C8),
        dot = Color(0xFFD9C3CF), desk = Color(0x144B3542), ink = Color(0xFF241A20),
        // same pens as the light paper, with its own ink in front
        inks = listOf(Color(0xFF241A20)) + light.inks.drop(1),
        highlights = light.highlights,
        coloured = true,
    )

    /**
     * Only this look sets coloured to false.
     */
    private val terminal = PenPaper(
        page = Color(0xFF000000), rule = Color(0xFF0A3A1A), margin = Color(0x80FF0000),
        dot = Color(0xFF0B6B2F), desk = Color(0xFF0A0A0A), ink = Color(0xFF00FF00),
        inks = listOf(
            Color(0xFF00FF00), Color(0xFFFFFFFF), Color(0xFFFF0000), Color(0xFFFFAA00),
        ),
        highlights = listOf(
            Color(0x66FFAA00), Color(0x6600FF00), Color(0x66FF0000),
        ),
        coloured = false,
    )

    /**
     * linkedMapOf keeps insertion order, so iteration runs from sage to ink. cover relies on the
     * sage entry, because getValue throws if it is missing.
     */
    val covers: LinkedHashMap<String, Color> = linkedMapOf(
        "sage" to Color(0xFF7DAE8C), "sky" to Color(0xFF6FA8DC),
        "peach" to Color(0xFFF4A582), "lilac" to Color(0xFFB39DDB),
        "butter" to Color(0xFFF2D27A), "rose" to Color(0xFFE88FA4),
        "slate" to Color(0xFF6D7B8D), "ink" to Color(0xFF2E3A4D),
    )

    // unknown keys fall back to the sage cover
    fun cover(key: String): Color = covers[key] ?: covers.getValue("sage")

    /**
     * Terminal style or dark mode wins first, so jojo applies only in light, non-terminal use. The
     * palette check compares by identity, not equality.
     */
    val current: PenPaper
        get() = if (C.style.terminal || C.isDark) terminal
        else if (C.palette === jojoPalette) jojo else light
}
