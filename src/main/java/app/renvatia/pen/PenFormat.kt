/*
 * Serializes pen strokes to a zlib-compressed, big-endian byte page and parses such a page back
 * into strokes. encode writes a header for each stroke, then one record per input, adding
 * pressure, tilt and orientation only when the stroke's feature bitmask has them. decode reads the
 * same fields in the same order and rebuilds each input batch and brush through penBrush. The two
 * methods share only the constants below, so any change to field order or width on one side must
 * be mirrored on the other.
 */
package app.renvatia.pen

import androidx.compose.ui.graphics.toArgb
import androidx.ink.brush.InputToolType
import androidx.ink.strokes.MutableStrokeInputBatch
import androidx.ink.strokes.Stroke
import androidx.ink.strokes.StrokeInput
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream
import kotlin.math.PI
import kotlin.math.roundToInt

/**
 * The pen page format — ONE decoder and ONE encoder, nothing else.
 *
 * # Wire format (format_version 1)
 *
 * The whole file is a zlib stream. Inside it, everything is big-endian:
 *
 * ```
 * page   := MAGIC(u32) formatVersion(u16) strokeCount(u32) stroke*
 * stroke := id(u64) brush(u8) color(u32, 0 = auto) size(f32) features(u8)
 *           toolType(u8) noiseSeed(u32) unitLengthCm(f32) inputCount(u32) input*
 * input  := x(f32) y(f32) elapsedMs(u32)
 *           [pressure(u8)]      iff features & 1   (v/255)
 *           [tiltRad(u8)]       iff features & 2   (v/255 × π/2)
 *           [orientationRad(u16)] iff features & 4 (v/65535 × 2π)
 * ```
 *
 * MAGIC is the ASCII bytes `PEN1` as a u32 (0x50_45_4E_31).
 */
object PenFormat {
    private const val MAGIC = 0x50454E31   // "PEN1"
    private const val VERSION = 1
    private const val HAS_PRESSURE = 1
    private const val HAS_TILT = 2
    private const val HAS_ORIENTATION = 4
    /**
     * Marks that the batch carries a stroke unit length; the length itself is written in every
     * stroke header, as 0 when this bit is clear.
     */
    private const val HAS_UNIT = 8

    fun encode(strokes: List<PenStroke>): ByteArray {
        val out = ByteArrayOutputStream()
        // Closing the DataOutputStream when use ends also finishes the deflater, so the compressed
        // bytes are complete before out is read below.
        DataOutputStream(DeflaterOutputStream(out)).use { d ->
            d.writeInt(MAGIC)
            d.writeShort(VERSION)
            d.writeInt(strokes.size)
            // One scratch input is refilled by populate for every index instead of allocating one
            // per point.
            val input = StrokeInput()
            for (ps in strokes) {
                val batch = ps.stroke.inputs
                d.writeLong(ps.id)
                d.writeByte(ps.brush.code)
                // Auto strokes store 0 so the decoder substitutes the device ink color; any stroke
                // whose ARGB is exactly 0 is read back as auto.
                d.writeInt(if (ps.auto) 0 else ps.stroke.brush.color.toArgb())
                d.writeFloat(ps.stroke.brush.size)
                val features = (if (batch.hasPressure()) HAS_PRESSURE else 0) or
                    (if (batch.hasTilt()) HAS_TILT else 0) or
                    (if (batch.hasOrientation()) HAS_ORIENTATION else 0) or
                    (if (batch.hasStrokeUnitLength()) HAS_UNIT else 0)
                d.writeByte(features)
                d.writeByte(batch.getToolType().value)
                d.writeInt(batch.getNoiseSeed())
                d.writeFloat(if (batch.hasStrokeUnitLength()) batch.getStrokeUnitLengthCm() else 0f)
                d.writeInt(batch.size)
                for (i in 0 until batch.size) {
                    batch.populate(i, input)
                    d.writeFloat(input.x)
                    d.writeFloat(input.y)
                    d.writeInt(input.elapsedTimeMillis.toInt())
                    if (features and HAS_PRESSURE != 0) {
                        // Pressure is clamped to 0..1 and quantized to a byte, e.g. 0.5 × 255 =
                        // 127.5 rounds to 128, which decodes to about 0.502.
                        d.writeByte((input.pressure.coerceIn(0f, 1f) * 255).roundToInt())
                    }
                    if (features and HAS_TILT != 0) {
                        // Tilt is clamped to 0..π/2 and scaled to 0..255, e.g. π/4 gives 127.5,
                        // rounded to 128.
                        d.writeByte((input.tiltRadians.coerceIn(0f, (PI / 2).toFloat())
                            / (PI / 2) * 255).roundToInt())
                    }
                    if (features and HAS_ORIENTATION != 0) {
                        // Orientation is clamped to 0..2π and scaled to a u16, e.g. π gives
                        // 32767.5, rounded to 32768.
                        d.writeShort((input.orientationRadians.coerceIn(0f, (2 * PI).toFloat())
                            / (2 * PI) * 65535).roundToInt())
                    }
                }
            }
        }
        return out.toByteArray()
    }

    /**
     * Decodes strokes from pen-page bytes. [defaultColor] (the device ink, as
     * ARGB) is used for strokes whose page entry stores no color ("auto").
     */
    fun decode(data: ByteArray, defaultColor: Int): List<PenStroke> {
        // An empty array is treated as an empty page and returns no strokes rather than failing
        // the magic check.
        if (data.isEmpty()) return emptyList()
        val strokes = mutableListOf<PenStroke>()
        DataInputStream(InflaterInputStream(ByteArrayInputStream(data))).use { d ->
            require(d.readInt() == MAGIC) { "not a pen page" }
            val ver = d.readShort().toInt()
            // Versions from 1 up to the current one are accepted; a wrong magic or version throws
            // IllegalArgumentException.
            require(ver in 1..VERSION) { "pen page version $ver" }
            val strokeCount = d.readInt()
            repeat(strokeCount) {
                val id = d.readLong()
                val kind = PenBrush.of(d.readUnsignedByte())
                val colorArgb = d.readInt()
                val size = d.readFloat()
                val features = d.readUnsignedByte()
                val toolType = InputToolType.fromInt(d.readUnsignedByte())
                val noiseSeed = d.readInt()
                val unitLengthCm = d.readFloat()
                val inputCount = d.readInt()
                val inputs = MutableStrokeInputBatch()
                repeat(inputCount) {
                    val x = d.readFloat()
                    val y = d.readFloat()
                    val ms = d.readInt().toLong()
                    val pressure =
                        if (features and HAS_PRESSURE != 0) d.readUnsignedByte() / 255f else -1f
                    val tilt = if (features and HAS_TILT != 0)
                        (d.readUnsignedByte() / 255.0 * (PI / 2)).toFloat() else -1f
                    val orientation = if (features and HAS_ORIENTATION != 0)
                        (d.readUnsignedShort() / 65535.0 * (2 * PI)).toFloat() else -1f
                    // The header's unit length is applied to every input only when its feature bit
                    // is set.
                    val unitLength = if (features and HAS_UNIT != 0) unitLengthCm else 0f
                    val input = StrokeInput()
                    input.update(x, y, ms, toolType, unitLength, pressure, tilt, orientation)
                    inputs.add(input)
                }
                inputs.setNoiseSeed(noiseSeed)
                strokes += PenStroke(
                    id, kind,
                    Stroke(penBrush(kind, if (colorArgb == 0) defaultColor else colorArgb, size), inputs),
                    auto = colorArgb == 0,
                )
            }
        }
        return strokes
    }
}
