/*
 * Stand-in for androidx.ink (served in no version here): a finished stroke, its brush and its
 * inputs (copied, so later changes to the batch leave the stroke alone).
 */
package androidx.ink.strokes

import androidx.ink.brush.Brush

class Stroke(val brush: Brush, inputs: StrokeInputBatch) {
    val inputs: StrokeInputBatch = MutableStrokeInputBatch().also { copy ->
        val scratch = StrokeInput()
        for (i in 0 until inputs.size) copy.add(inputs.populate(i, scratch))
        copy.setNoiseSeed(inputs.getNoiseSeed())
    }

    fun copy(brush: Brush): Stroke = Stroke(brush, inputs)
}
