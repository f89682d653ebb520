/*
 * Turns GPS points into time-sorted samples and prepares them for a chart: a rounded axis,
 * unbroken line segments, bridged short dropouts and merged time ranges with no drawable track.
 * Build the list with samples() first, because nearest and recordingGapAt binary-search it and
 * plot and segments walk it in ascending time. A missing value or a time gap longer than GAP_MS
 * breaks a line. A run of at most two missing samples spanning no more than BRIDGE_MS is bridged
 * rather than dropped.
 */
package app.renvatia.ui

import app.renvatia.map.Geoid
import app.renvatia.net.GpsApi
import java.time.Instant
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow

object TrackChartData {
    /** Longest stretch of missing values that is still bridged. */
    const val BRIDGE_MS = 5L * 60 * 1000

    /** Time between samples beyond which the track counts as interrupted. */
    const val GAP_MS = 15L * 60 * 1000

    /**
     * Pads the range, then snaps the step to 1, 2, 2.5, 5 or 10 times a power of ten. For example,
     * altitudes 100..140 give pad max(10, 4.8) = 10, so the range is 90..150. That gives rough 15,
     * magnitude 10 and step 20, and the axis becomes 80..160. Speed always starts at 0 and reaches
     * at least 5, so the range is never empty.
     */
    fun axis(samples: List<TrackSample>, metric: TrackMetric): TrackAxis {
        val values = samples.mapNotNull { it.value(metric) }
        if (values.isEmpty()) return TrackAxis(0.0, 1.0, 1.0)
        val rawMin = values.minOrNull()!!
        val rawMax = values.maxOrNull()!!
        val pad = max(10.0, (rawMax - rawMin) * 0.12)
        val low = if (metric == TrackMetric.Speed) 0.0 else rawMin - pad
        val high = if (metric == TrackMetric.Speed) max(5.0, rawMax) else rawMax + pad
        val rough = (high - low) / 4
        val magnitude = 10.0.pow(floor(log10(rough)))
        val step = listOf(1.0, 2.0, 2.5, 5.0, 10.0)
            .first { it * magnitude >= rough } * magnitude
        return TrackAxis(
            floor(low / step) * step,
            ceil(high / step) * step,
            step,
        )
    }

    /** The sample closest in time to the given position along the chart. */
    fun nearest(samples: List<TrackSample>, fraction: Float): TrackSample {
        require(samples.isNotEmpty())
        val begin = samples.first().time.toDouble()
        val target = begin + (samples.last().time - samples.first().time).toDouble() * fraction.coerceIn(0f, 1f)
        val index = samples.binarySearch { it.time.compareTo(target) }
        if (index >= 0) return samples[index]
        // A negative result encodes the insertion point. Ties go to the earlier sample: for times
        // 0, 100, 200 and fraction 0.3, the target is 60, so 100 is chosen, being 40 away against
        // 60.
        val insertion = (-index - 1).coerceAtMost(samples.lastIndex)
        val before = samples[(insertion - 1).coerceAtLeast(0)]
        val after = samples[insertion]
        return if (target - before.time <= after.time - target) before else after
    }

    fun plot(samples: List<TrackSample>, metric: TrackMetric): TrackPlot {
        if (samples.isEmpty()) return TrackPlot(emptyList(), emptyList(), emptyList())
        val bridges = mutableListOf<TrackBridge>()
        val dropped = mutableListOf<LongRange>()
        // Every interval longer than GAP_MS between neighbouring samples is marked as dropped,
        // whether or not values exist.
        samples.zipWithNext().forEach { (a, b) ->
            if (b.time - a.time > GAP_MS) dropped += a.time..b.time
        }

        val visible = samples.indices.filter { samples[it].value(metric) != null }
        if (visible.isEmpty()) {
            dropped += samples.first().time..samples.last().time
        } else {
            if (visible.first() > 0) {
                dropped += samples.first().time..samples[visible.first()].time
            }
            visible.zipWithNext().forEach { (first, second) ->
                val hidden = second - first - 1
                if (hidden <= 0) return@forEach
                val from = samples[first]
                val to = samples[second]
                val interval = to.time - from.time
                // An interior run of missing values is bridged only when it holds one or two
                // samples and spans 1..BRIDGE_MS. Otherwise the whole span between the visible
                // neighbours is dropped.
                if (hidden <= 2 && interval in 1..BRIDGE_MS) {
                    bridges += TrackBridge(from, to)
                } else {
                    dropped += from.time..to.time
                }
            }
            if (visible.last() < samples.lastIndex) {
                dropped += samples[visible.last()].time..samples.last().time
            }
        }
        // Zero-length ranges are discarded, and the rest are sorted and merged only when they
        // strictly overlap. For example, 0..10 and 5..20 become 0..20, while 0..10 and 10..20 stay
        // separate.
        val merged = dropped.filter { it.last > it.first }.sortedBy { it.first }.fold(
            mutableListOf<LongRange>()
        ) { out, range ->
            val last = out.lastOrNull()
            if (last != null && range.first < last.last) {
                out[out.lastIndex] = last.first..max(last.last, range.last)
            } else {
                out += range
            }
            out
        }
        return TrackPlot(segments(samples, metric), bridges, merged)
    }

    /**
     * The recording gap the given position along the chart falls into, if any.
     */
    fun recordingGapAt(samples: List<TrackSample>, fraction: Float): LongRange? {
        if (samples.size < 2) return null
        val start = samples.first().time.toDouble()
        val target = start + (samples.last().time - samples.first().time).toDouble() * fraction.coerceIn(0f, 1f)
        val index = samples.binarySearch { it.time.compareTo(target) }
        if (index >= 0) return null
        // This equals the insertion point plus one, so `left` is the insertion point and
        // samples[left - 1] and samples[left] bracket the target. A target that hits a sample
        // exactly, or lies outside the track, yields null.
        val insertion = -index
        val left = insertion - 1
        if (left !in 1..samples.lastIndex) return null
        val from = samples[left - 1].time
        val to = samples[left].time
        return if (to - from > GAP_MS && target > from && target < to) from..to else null
    }

    /** True when no device is chosen and the points come from more than one. */
    fun requiresDeviceSelection(
        devices: List<GpsApi.Device>,
        selectedId: String?,
    ): Boolean = selectedId == null && devices.map { it.id }.distinct().size > 1

    /**
     * Points whose timestamp fails to parse are skipped, but `index` keeps each point's original
     * position. Speed is scaled by 3.6 from m/s to km/h, and a negative or non-finite speed
     * becomes null.
     */
    fun samples(points: List<GpsApi.Point>): List<TrackSample> =
        points.mapIndexedNotNull { index, point ->
            val time = runCatching { Instant.parse(point.at).toEpochMilli() }.getOrNull()
                ?: return@mapIndexedNotNull null
            TrackSample(
                sourceIndex = index,
                time = time,
                speed = point.speed.takeIf { it.isFinite() && it >= 0.0 }
                    ?.times(3.6)?.takeIf { it.isFinite() },
                // Altitude converted to mean sea level with the geoid model.
                altitude = point.altitude?.takeIf { it.isFinite() }
                    ?.let { Geoid.msl(point.lat, point.lng, it) },
            )
        }.sortedBy { it.time }

    fun segments(
        samples: List<TrackSample>,
        metric: TrackMetric,
    ): List<List<TrackSample>> {
        val out = mutableListOf<List<TrackSample>>()
        var current = mutableListOf<TrackSample>()
        // A sample without a value ends the current line and is left out of every segment. A time
        // gap beyond GAP_MS also starts a new line even when both values exist.
        samples.forEach { sample ->
            if (
                sample.value(metric) == null ||
                (current.isNotEmpty() && sample.time - current.last().time > GAP_MS)
            ) {
                if (current.isNotEmpty()) out += current.toList()
                current = mutableListOf()
            }
            if (sample.value(metric) != null) current += sample
        }
        if (current.isNotEmpty()) out += current.toList()
        return out
    }
}
