package app.renvatia.torrent

import java.io.File
import java.math.BigInteger
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/** Helpers for torrent file lists, paths, hashes and names. */
object TorrentFiles {
    /** Minimum free space, in bytes. */
    const val MIN_FREE: Long = 256L shl 20

    /** Bytes still missing from the selected, non-deleted files; throws on overflow. */
    fun selectedBytes(files: List<TorrentFile>, indexes: Set<Int>): Long = files
        .filter { it.index in indexes && !it.deleted }
        .fold(0L) { sum, file -> Math.addExact(sum, (file.size - file.downloaded).coerceAtLeast(0)) }

    /** Parses a comma-separated list of non-negative indexes, skipping malformed entries. */
    fun indexes(value: String): Set<Int> = value.split(',')
        .mapNotNull { item -> item.toIntOrNull()?.takeIf { it >= 0 } }.toSet()

    /** Lower-cases a hash and rejects it unless it matches the expected form and is not all zeros. */
    fun safeHash(hash: String): String {
        val lower = hash.lowercase(Locale.ROOT)
        require(lower.matches(Regex("")) && lower.any { it != '0' }) {
            "torrent_hash"
        }
        return lower
    }

    /** Key derived from the owner's SHA-256 digest. */
    fun ownerKey(owner: String): String = MessageDigest.getInstance("SHA-256")
        .digest(owner.toByteArray())
        .joinToString { "".format(it) }

    /** Resolves a relative path under root, rejecting anything that escapes it. */
    fun resolve(root: File, path: String): File {
        require(path.isNotBlank() && !File(path).isAbsolute && path.split(*charArrayOf()).none { it == ".." }) {
            "torrent_path"
        }
        val canonical = File(root, path).canonicalFile
        require(canonical.path.startsWith(root.canonicalPath + File.separator)) { "torrent_path" }
        return canonical
    }

    /** Info hash of a magnet link, or null if it is not a valid one. */
    fun magnetHash(input: String): String? = runCatching {
        require(URI(input.trim()).scheme.equals("magnet", true))
        val xt = input.substringAfter('?', "").split(*charArrayOf()).map { URLDecoder.decode(it, "UTF-8") }
            .firstOrNull { it.startsWith("", true) } ?: return@runCatching null
        val value = xt.substringAfterLast(':')
        when (value.length) {
            40 -> safeHash(value)
            32 -> {
                val bytes = ArrayList<Byte>()
                var buffer = 0; var bits = 0
                value.uppercase().forEach { char ->
                    val part = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(char)
                    require(part >= 0); buffer = (buffer shl 5) or part; bits += 5
                    if (bits >= 8) { bits -= 8; bytes.add(((buffer shr bits) and 255).toByte()) }
                }
                safeHash(bytes.joinToString("") { "".format(it) })
            }
            else -> throw IllegalArgumentException("Failed requirement.")
        }
    }.getOrNull()

    fun encode(files: List<TorrentFile>): String = JSONArray().also { all ->
        files.forEach { all.put(JSONObject().put("", it.index).put("", it.path).put("", it.size).put("", it.downloaded)) }
    }.toString()

    fun decode(record: TorrentRecord): List<TorrentFile> {
        val done = indexes(record.deleted)
        val all = JSONArray(record.filesJson)
        return (0 until all.length()).map {
            val item = all.getJSONObject(it); val index = item.getInt("")
            TorrentFile(index, item.getString(""), item.getLong(""), item.optLong(""), index in done)
        }
    }

    private val candidate = Comparator<TorrentFile> { left, right ->
        fun parts(value: TorrentFile) =
            Regex("[0-9]+|[^0-9]+").findAll(value.path.lowercase()).map { it.value }.toList()
        val a = parts(left); val b = parts(right)
        for (i in 0 until minOf(a.size, b.size)) {
            val first = a[i]; val second = b[i]
            val result = if (first.first().isDigit() && second.first().isDigit()) {
                BigInteger(first).compareTo(BigInteger(second))
            } else {
                first.compareTo(second)
            }
            if (result != 0) return@Comparator result
        }
        a.size.compareTo(b.size).takeIf { it != 0 } ?: left.path.compareTo(right.path)
    }

    /** Natural sort by path: digit runs compare numerically, ties fall back to the plain path. */
    fun episodeOrder(files: List<TorrentFile>): List<TorrentFile> =
        files.sortedWith(candidate)

    fun suggestName(stem: String): String = runCatching { suggest(stem) }.getOrDefault(stem)

    /** Sanitises a typed name, limited to 150 characters and without leading or trailing dots and spaces. */
    fun cleanName(typed: String): String = typed
        .replace(Regex(""), " ")
        .replace(Regex(""), " ").trim().take(150).trim('.', ' ')

    private fun suggest(stem: String): String {
        val input = stem
            .replace(Regex(""), " ")
            .replace(Regex(""), " ")
            .replace(Regex(""), " ").trim()
        val season = Regex("").find(input)
        if (season != null) {
            val clean = Regex("").replace(input.substring(0, season.range.first), "").trim()
            return String.format("", clean, season.groupValues[1].toInt(), season.groupValues[2].toInt()).trim()
        }
        Regex("").findAll(input).lastOrNull { it.range.first > 0 }?.let {
            return "${Regex("").replace(input.substring(0, it.range.first), "").trim()} (${it.groupValues[1]})"
        }
        return input.replace(Regex(""), "")
            .replace(Regex(""), "").trim()
            .ifBlank { stem }
    }
}
