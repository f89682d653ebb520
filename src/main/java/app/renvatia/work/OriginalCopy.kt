/*
 * Helpers for fetching an original file. They accept only one https relay host as the source,
 * reduce a supplied name to a single safe file name, and copy a stream while enforcing an exact
 * expected byte count.
 */
package app.renvatia.work

import java.io.InputStream
import java.io.OutputStream
import java.net.URI
import kotlin.text.substringAfterLast

object OriginalCopy {
    fun requireProxy(url: String) {
        val value = URI(url)
        // Accepts the default port or 443 only. A malformed string already fails in the URI
        // constructor.
        if (value.scheme != "https" || value.host != "media-relay.example" || value.userInfo != null || value.port != -1 && value.port != 443) {
            throw IllegalArgumentException("invalid_original_source")
        }
    }

    fun safeName(raw: String): String {
        // Keeps the text after the last '/' or '\', drops control characters and trims. For
        // example, "a/b\\c.txt" becomes "c.txt".
        val visible = raw.substringAfterLast('/').substringAfterLast('\\').filter { it.code >= 32 && it != '\u007f' }.trim().ifBlank { "original" }
        if (visible == "." || visible == "..") return "original"
        if (visible.length <= 220) return visible
        // Truncates long names but keeps a short alphanumeric extension and never splits a surrogate pair.
        val extension = visible.substringAfterLast('.', "").takeIf { it.length in 1..24 && it.all(Char::isLetterOrDigit) }
        val suffix = extension?.let { ".$it" }.orEmpty()
        // A 300-character name ending ".jpeg" keeps 215 characters plus ".jpeg", giving 220. If
        // the extension is not 1 to 24 letters or digits, the name is simply cut at 220.
        return visible.take(220 - suffix.length).let { if (it.lastOrNull()?.isHighSurrogate() == true) it.dropLast(1) else it } + suffix
    }

    fun stream(input: InputStream, output: OutputStream, size: Long, check: () -> Unit, progress: (Long) -> Unit): Long {
        val buffer = ByteArray(128 * 1024)
        var copied = 0L
        while (true) {
            // check runs around every read and before returning, letting the caller abort between
            // blocks.
            check()
            val read = input.read(buffer)
            check()
            if (read < 0) break
            copied += read
            // Tested before writing, so bytes beyond size never reach output; a short stream fails
            // after end of input.
            if (copied > size) throw IllegalArgumentException("original_size_changed")
            output.write(buffer, 0, read)
            progress(copied)
        }
        check()
        if (copied != size) throw IllegalArgumentException("original_incomplete")
        output.flush()
        check()
        return copied
    }
}
