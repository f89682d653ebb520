package app.renvatia.net

import java.net.URI
import java.net.URLDecoder
import java.util.Locale

object YouTubeLink {
    /**
     * Bare links count only when not preceded by a word character, dot, @, slash or hyphen.
     */
    private val candidates = Regex(
        """https?://[^\s<>"“”]+|(?<![\w.@/-])(?:www\.|m\.|music\.)?(?:youtube\.com|youtu\.be)/[^\s<>"“”]+""",
        RegexOption.IGNORE_CASE,
    )
    private val videoId = Regex("^[A-Za-z0-9_-]{11}$")

    fun normalize(text: String): String? {
        for (match in candidates.findAll(text.replace("&amp;", "&"))) {
            // Strips trailing punctuation left by prose, so youtu.be/abcdefghijk). still yields
            // the id.
            val raw = match.value.trimEnd(')', ',', '.', ';', '!', ']', '}', '>')
            val link = if (raw.startsWith("http", ignoreCase = true)) raw else "https://$raw"
            val uri = try {
                URI(link)
            } catch (e: Throwable) {
                continue
            }
            if (uri.rawUserInfo != null || uri.port != -1) continue
            val id = when (uri.host?.lowercase(Locale.ROOT) ?: continue) {
                "youtu.be", "www.youtu.be" -> "^/([A-Za-z0-9_-]{11})/?$".pathVideoId(uri)
                "youtube.com", "www.youtube.com", "m.youtube.com", "music.youtube.com" -> {
                    if (uri.path == "/watch") watchVideoId(uri)
                    else "^/(?:shorts|embed|live)/([A-Za-z0-9_-]{11})/?$".pathVideoId(uri)
                }
                else -> null
            }
            // A decoded v value can hold any characters, so the id is checked again here.
            if (id != null && videoId.matches(id)) return "https://www.youtube.com/watch?v=$id"
        }
        return null
    }

    private fun String.pathVideoId(uri: URI): String? =
        Regex(this).find(uri.path.orEmpty())?.groupValues?.get(1)

    private fun watchVideoId(uri: URI): String? {
        // Takes the first v parameter; a bare "v" with no '=' gives an empty value, which then
        // fails the id check.
        val value = uri.rawQuery.orEmpty().split('&').firstOrNull {
            it.substringBefore('=') == "v"
        }?.substringAfter('=', "") ?: return null
        return try {
            URLDecoder.decode(value, "UTF-8")
        } catch (e: Throwable) {
            null
        }
    }
}
