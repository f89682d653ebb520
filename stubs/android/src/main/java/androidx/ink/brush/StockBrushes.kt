/*
 * Stand-in for androidx.ink (served in no version here): the stock brush families the app uses.
 */
package androidx.ink.brush

object StockBrushes {
    fun pressurePen(): BrushFamily = BrushFamily("pressure-pen", pressureSensitive = true)
    fun marker(): BrushFamily = BrushFamily("marker")
    fun highlighter(selfOverlap: SelfOverlap = SelfOverlap.DISCARD): BrushFamily =
        BrushFamily("highlighter", opacity = 0.5f, selfOverlap = selfOverlap)
}
