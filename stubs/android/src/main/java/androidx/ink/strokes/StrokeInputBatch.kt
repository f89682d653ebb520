/*
 * Stand-in for androidx.ink (served in no version here): the inputs of one stroke, in order. A
 * batch holds one tool type; pressure, tilt and orientation count as present only when every
 * input has them.
 */
package androidx.ink.strokes

import androidx.ink.brush.InputToolType

open class StrokeInputBatch internal constructor() {
    internal val inputs = mutableListOf<StrokeInput>()
    internal var seed = 0

    val size: Int get() = inputs.size

    fun populate(index: Int, out: StrokeInput): StrokeInput {
        val i = inputs[index]
        out.update(i.x, i.y, i.elapsedTimeMillis, i.toolType, i.strokeUnitLengthCm, i.pressure, i.tiltRadians, i.orientationRadians)
        return out
    }

    fun hasPressure() = inputs.isNotEmpty() && inputs.all { it.pressure >= 0f }
    fun hasTilt() = inputs.isNotEmpty() && inputs.all { it.tiltRadians >= 0f }
    fun hasOrientation() = inputs.isNotEmpty() && inputs.all { it.orientationRadians >= 0f }
    fun hasStrokeUnitLength() = inputs.isNotEmpty() && inputs[0].strokeUnitLengthCm > 0f
    fun getToolType(): InputToolType = inputs.firstOrNull()?.toolType ?: InputToolType.UNKNOWN
    fun getNoiseSeed(): Int = seed
    fun getStrokeUnitLengthCm(): Float = inputs.firstOrNull()?.strokeUnitLengthCm ?: 0f
}

class MutableStrokeInputBatch : StrokeInputBatch() {
    /** Keeps a copy of [input]; an input of another tool type than the batch's is refused. */
    fun add(input: StrokeInput): MutableStrokeInputBatch {
        require(inputs.isEmpty() || input.toolType == getToolType()) { "tool type changed within a stroke" }
        inputs += StrokeInput().also { input.let { i -> it.update(i.x, i.y, i.elapsedTimeMillis, i.toolType, i.strokeUnitLengthCm, i.pressure, i.tiltRadians, i.orientationRadians) } }
        return this
    }

    fun setNoiseSeed(seed: Int) { this.seed = seed }
}
