/*
 * Maps a stored key to a paper background, falling back to Lined for unknown or null keys.
 */
package app.renvatia.pen

/** The four paper backgrounds, by their stored key; unknown keys fall back to [Lined]. */
enum class Paper(val key: String) {
    Blank("blank"), Lined("lined"), Grid("grid"), Dots("dots");

    companion object {
        fun of(key: String?) = entries.firstOrNull { it.key == key } ?: Lined
    }
}
