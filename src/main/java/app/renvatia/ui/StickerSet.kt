/*
 * Builds sticker URLs by substituting a name into the set's path template.
 */
package app.renvatia.ui

class StickerSet(val id: String, val path: String, val names: List<String>) {
    fun url(name: String): String =
        "https://stickers.example/graphics/" + path.replace("{name}", name)
}
