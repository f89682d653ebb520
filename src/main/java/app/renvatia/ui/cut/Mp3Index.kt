package app.renvatia.ui.cut

import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Index of the MPEG audio frames of an MP3 file, for frame-exact cutting without decoding:
 * a cut is a byte slice of whole frames. ID3v2 and ID3v1 tags and a leading Xing/Info frame
 * are left out of the index.
 */
class Mp3Index private constructor(
    private val offsets: IntArray,
    private val lengths: IntArray,
    private val gains: IntArray,
    val sampleRate: Int,
    val samplesPerFrame: Int,
) {
    val frames get() = offsets.size
    val frameMs get() = samplesPerFrame * 1_000.0 / sampleRate
    val durationMs get() = (frames * frameMs).toLong()

    /** Normalized peak gain in each of [buckets] equal slices of the file, floored at 0.04. */
    fun peaks(buckets: Int): FloatArray {
        if (frames == 0 || buckets <= 0) return FloatArray(if (buckets < 0) 0 else buckets)
        val sorted = gains.sorted()
        val lo = sorted[(sorted.size * 0.05).toInt().coerceAtMost(sorted.size - 1)].toFloat()
        val hi = sorted.last().toFloat().coerceAtLeast(lo + 1f)
        return FloatArray(buckets) { b ->
            val a = (b.toLong() * frames / buckets).toInt()
            val z = (((b + 1).toLong() * frames / buckets).toInt()).coerceAtLeast(a + 1).coerceAtMost(frames)
            var peak = 0
            for (f in a until z) if (gains[f] > peak) peak = gains[f]
            ((peak - lo) / (hi - lo)).coerceIn(0.04f, 1f)
        }
    }

    /** Frames overlapping [startMs, endMs]. */
    fun range(startMs: Long, endMs: Long): IntRange {
        val a = (floor(startMs / frameMs).toInt()).coerceIn(0, frames)
        return a until (ceil(endMs / frameMs).toInt()).coerceIn(a, frames)
    }

    /** Writes the cut, returns its byte length. A tag with [title] and [artist] goes in front. */
    fun cut(src: File, startMs: Long, endMs: Long, out: File, title: String? = null, artist: String? = null): Long {
        val r = range(startMs, endMs)
        require(!r.isEmpty()) { "empty range" }
        RandomAccessFile(src, "").use { file ->
            FileOutputStream(out).use { output ->
                val meta = id3(title, artist)
                output.write(meta)
                val start = offsets[r.first].toLong()
                val end = offsets[r.last].toLong() + lengths[r.last]
                val ch = file.channel
                var at = start
                while (at < end) at += ch.transferTo(at, end - at, output.channel)
                return (end - start + meta.size)
            }
        }
    }

    companion object {
        private val BITRATE_V1 = intArrayOf()
        private val BITRATE_V2 = intArrayOf()
        private val RATE_V1 = intArrayOf(44100, 48000, 32000)

        class Header(val version: Int, val crc: Boolean, val length: Int, val rate: Int, val spf: Int, val mono: Boolean)

        private fun header(buffer: ByteBuffer, at: Int): Header? {
            if (at + 4 > buffer.limit()) return null
            val b0 = buffer[at].toInt() and 0xFF
            val b1 = buffer[at + 1].toInt()
            val b2 = buffer[at + 2].toInt() and 0xFF
            val b3 = buffer[at + 3].toInt() and 0xFF
            if (b0 != 0xFF || b1 and 0xE0 != 0xE0) return null
            val v = (b1 shr 3) and 3
            if (v == 1 || (b1 shr 1) and 3 != 1) return null // reserved version, or not Layer III
            val bri = (b2 shr 4) and 0xF
            val sri = (b2 shr 2) and 3
            if (bri == 0 || bri == 15 || sri == 3) return null
            val v1 = v == 3
            val rate = RATE_V1[sri] / (if (v1) 1 else if (v == 2) 2 else 4)
            val spf = if (v1) 1152 else 576
            // Layer III frame length: 144 (MPEG1) or 72 (MPEG2/2.5) * bitrate / rate, plus the padding byte.
            val body = (if (v1) 144 else 72) * (if (v1) BITRATE_V1[bri] else BITRATE_V2[bri])
            return Header(v, b1 and 1 == 0, body * 1000 / rate + ((b2 shr 1) and 1), rate, spf, (b3 shr 6) and 3 == 3)
        }

        /** The first granule's global_gain from the side information, a rough loudness for [peaks]. */
        private fun gain(buffer: ByteBuffer, at: Int, h: Header): Int {
            val bits = (if (h.version == 3) if (h.mono) 18 else 20 else if (h.mono) 9 else 10) + 21
            val p = at + 4 + if (h.crc) 2 else 0
            val i = p + bits / 8
            return if (i + 1 >= buffer.limit()) 0
                   else (((buffer[i].toInt() and 0xFF) shl 8 or (buffer[i + 1].toInt() and 0xFF)) shr (8 - bits % 8)) and 0xFF
        }

        fun scan(buffer: ByteBuffer): Mp3Index {
            var from = 0
            var till = buffer.limit()
            if (till >= 10 && buffer[0] == 'I'.code.toByte() && buffer[1] == 'D'.code.toByte() && buffer[2] == '3'.code.toByte()) {
                // Skip the ID3v2 tag: sync-safe size, plus a footer if flagged.
                var size = 0
                for (i in 6..9) size = size shl 7 or (buffer[i].toInt() and 0x7F)
                from = 10 + size + if ((buffer[5].toInt() and 0x10) != 0) 10 else 0
            }
            // ID3v1 tag at the end
            if (till >= 128 && buffer[till - 128] == 'T'.code.toByte() && buffer[till - 127] == 'A'.code.toByte() && buffer[till - 126] == 'G'.code.toByte()) till -= 128
            buffer.limit(till)
            val offsets = ArrayList<Int>(1 shl 14)
            val lengths = ArrayList<Int>(1 shl 14)
            val gains = ArrayList<Int>(1 shl 14)
            var anchor: Header? = null
            var at = from
            while (at + 4 <= till) {
                val header = header(buffer, at)
                if (header == null || at + header.length > till ||
                    (at + header.length + 4 <= till && header(buffer, at + header.length) == null) ||
                    anchor != null && (header.version != anchor.version || header.rate != anchor.rate)) { at++; continue }
                if (anchor == null) {
                    anchor = header
                    // A leading Xing/Info frame holds no audio.
                    if (isInfoFrame(buffer, at, header)) { at += header.length; continue }
                }
                offsets += at; lengths += header.length; gains += gain(buffer, at, header)
                at += header.length
            }
            val header = anchor
            require(header != null && offsets.isNotEmpty()) { "not an MP3" }
            return Mp3Index(offsets.toIntArray(), lengths.toIntArray(), gains.toIntArray(), header.rate, header.spf)
        }

        /** Whether the frame at [at] carries an info header instead of audio. */
        private fun isInfoFrame(buffer: ByteBuffer, at: Int, header: Header): Boolean {
            val xing = at + 4 + (if (header.crc) 2 else 0) + sideInfoSize(header)
            return isInfoFrame(buffer, xing, "Xing") || isInfoFrame(buffer, xing, "Info") ||
                isInfoFrame(buffer, at + 36, "")
        }

        /** Side information length in bytes: 17/32 for MPEG1 mono/stereo, 9/17 for MPEG2. */
        private fun sideInfoSize(h: Header) = if (h.version == 3) (if (h.mono) 17 else 32) else (if (h.mono) 9 else 17)

        private fun isInfoFrame(buffer: ByteBuffer, at: Int, magic: String) =
            at + 4 <= buffer.limit() && magic.indices.all { buffer[at + it].toInt().toChar() == magic[it] }

        /** Tag with the title and artist as UTF-16LE text frames; empty when neither is given. */
        internal fun id3(title: String?, artist: String?): ByteArray {
            var frames = byteArrayOf()
            fun frame(id: String, text: String?) {
                if (text.isNullOrBlank()) return
                val raw = text.toByteArray(Charsets.UTF_16LE)
                frames += id.toByteArray(Charsets.ISO_8859_1) + byteArrayOf() + byteArrayOf() + byteArrayOf() + raw + byteArrayOf()
            }
            frame("", title)
            frame("", artist)
            if (frames.isEmpty()) return ByteArray(0)
            return byteArrayOf() + byteArrayOf() + frames
        }

        fun read(file: File): Mp3Index =
            RandomAccessFile(file, "").use { scan(it.channel.map(FileChannel.MapMode.READ_ONLY, 0, it.length())) }
    }
}
