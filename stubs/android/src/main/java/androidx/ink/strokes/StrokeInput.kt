/*
 * Stand-in for androidx.ink (served in no version here): one input point of a stroke. Pressure,
 * tilt and orientation are -1 when the pointer gave none.
 */
package androidx.ink.strokes

import androidx.ink.brush.InputToolType

class StrokeInput {
    var x = 0f; private set
    var y = 0f; private set
    var elapsedTimeMillis = 0L; private set
    var toolType = InputToolType.UNKNOWN; private set
    var strokeUnitLengthCm = 0f; private set
    var pressure = -1f; private set
    var tiltRadians = -1f; private set
    var orientationRadians = -1f; private set

    fun update(
        x: Float, y: Float, elapsedTimeMillis: Long,
        toolType: InputToolType = InputToolType.UNKNOWN, strokeUnitLengthCm: Float = 0f,
        pressure: Float = -1f, tiltRadians: Float = -1f, orientationRadians: Float = -1f,
    ) {
        this.x = x; this.y = y; this.elapsedTimeMillis = elapsedTimeMillis; this.toolType = toolType
        this.strokeUnitLengthCm = strokeUnitLengthCm; this.pressure = pressure
        this.tiltRadians = tiltRadians; this.orientationRadians = orientationRadians
    }
}
