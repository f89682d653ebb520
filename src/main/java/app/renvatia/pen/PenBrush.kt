/*
 * Maps stored integer codes to drawing tools, falling back to Pen for unknown codes. Each tool
 * resolves to one shared androidx.ink brush family. The families sit in the companion, so every
 * call reuses the same instance.
 */
package app.renvatia.pen

import androidx.ink.brush.BrushFamily
import androidx.ink.brush.SelfOverlap
import androidx.ink.brush.StockBrushes

/**
 * The three tools, each backed by an androidx.ink stock [BrushFamily]; [code] is the
 * stored value. Each family is built once, on first use.
 */
enum class PenBrush(val code: Int) {
    Pen(0), Marker(1), Highlighter(2);

    val family: BrushFamily
        get() = when (this) {
            Pen -> pen
            Marker -> marker
            Highlighter -> highlighter
        }

    companion object {
        fun of(code: Int) = entries.firstOrNull { it.code == code } ?: Pen

        private val pen: BrushFamily by lazy { StockBrushes.pressurePen() }
        private val marker: BrushFamily by lazy { StockBrushes.marker() }
        /**
         * With SelfOverlap.ANY, the highlighter is not required to handle overlap within one
         * stroke in any particular way.
         */
        private val highlighter: BrushFamily by lazy { StockBrushes.highlighter(selfOverlap = SelfOverlap.ANY) }
    }
}
