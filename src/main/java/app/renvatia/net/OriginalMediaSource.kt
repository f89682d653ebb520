/*
 * Tells a media reference apart: a file of the app's own store (its file id, read from a
 * /api/files/{id}/... URL) or any other URL, played as it is.
 */
package app.renvatia.net

data class OriginalMediaSource(val fileId: String?, val directUrl: String?) {
    companion object {
        private val FILE = Regex("/api/files/([^/?#]+)")

        fun from(fileId: String?, url: String?): OriginalMediaSource {
            val id = fileId ?: url?.let { FILE.find(it)?.groupValues?.get(1) }
            return OriginalMediaSource(id, if (id == null) url?.takeIf { it.isNotBlank() } else null)
        }
    }
}
