/*
 * Smooths raw band vectors frame by frame: each step call updates bands, their mean level, a
 * decaying beat pulse, an onset count and the elapsed time. Compose readers subscribe through
 * read, which reads tick, and preview builds a fixed instance from a seeded random.
 */
package app.renvatia.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableLongStateOf
import kotlin.math.exp
import kotlin.random.Random

/** Smoothed audio spectrum analysis: `bands` are per-band magnitudes, `level` is the
 *  mean of the bands, `beat` is a decaying onset pulse, and `beats` counts onsets. */
@Stable
class SpectrumState(val size: Int = 48) {
    val bands = FloatArray(size)
    internal val tick = mutableLongStateOf(0L)
    var level = 0f
    var beat = 0f
    var beats = 0
    var time = 0f

    /** Reads the frame tick, registering the read with the snapshot system. */
    fun read(): Long = tick.longValue

    /** Advances one frame from a raw band vector, the onset pulse and the elapsed time. */
    internal fun step(raw: FloatArray, onset: Float, dt: Float) {
        // Release factor per frame; at dt = 1/60 s, k ≈ 0.912, so a falling bin keeps about 91% of
        // its value each frame.
        val k = exp(-5.5f * dt)
        var sum = 0f
        for (i in bands.indices) {
            // A negative onset is treated as silence so the bins fade out.
            val target = if (onset >= 0f) raw[i] else 0f
            // Asymmetric: snap up on attack, ease down on release.
            bands[i] = if (target > bands[i]) bands[i] + (target - bands[i]) * 0.7f
                       else maxOf(target, bands[i] * k)
            sum += bands[i]
        }
        level = sum / size
        // Below 0.29 the pulse decays instead, losing about 7% per frame at 60 fps.
        if (onset > 0.29f) { beats++; beat = maxOf(beat, onset) } else beat *= exp(-4.5f * dt)
        time += dt
    }

    companion object {
        /** A canned capture, for icon rendering and Compose previews. */
        fun preview(seed: Int = 7, beat: Float = 0.8f) = SpectrumState().apply {
            val r = Random(seed)
            for (i in bands.indices)
                // Falls slightly per bin, with jitter from -0.1 to 0.15, clamped to 0.05..1.
                bands[i] = (0.85f - i * 0.011f + r.nextFloat() * 0.25f - 0.1f).coerceIn(0.05f, 1f)
            level = bands.average().toFloat()
            this.beat = beat
            beats = 3
            time = 1.2f
        }
    }
}
