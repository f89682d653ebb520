/*
 * Lists the keys of the chat background scenes and maps each key to a display-name string resource
 * for the picker. It also builds the download address of a key's light or dark image, with an
 * optional wide variant. The key list is the gate for url, which returns null for any key not in
 * it. labelRes has its own mapping and returns null for keys it does not cover, so adding a scene
 * means updating both.
 */
package app.renvatia.ui

import app.renvatia.core.design.R

/**
 * Chat-conversation background pictures, delivered as one WebP variant
 * per theme (light/dark).
 */
object ChatWallpapers {
    /** Keys of the available backgrounds. */
    val keys = listOf(
        "topo", "road", "camp", "forest", "mountains", "ocean", "stars",
        "rice", "postcards", "leaves",
        // 20 more scenes.
        "mist-lake", "bamboo-trail", "island-bay", "mountain-pass",
        "lantern-camp", "desert-dunes", "sakura-river", "alpine-cabin",
        "waterfall-valley", "coastal-village", "lavender-hills",
        "rainy-window", "firefly-creek", "autumn-lane", "snow-lake",
        "sunflower-road", "terraced-valley", "star-observatory",
        "river-cafe", "canyon-river",
    )

    /** Display name (resource) shown in the theme picker. */
    fun labelRes(key: String): Int? = when (key) {
        "rice" -> R.string.chat_wallpaperRice
        "postcards" -> R.string.chat_wallpaperPostcards
        "leaves" -> R.string.chat_wallpaperLeaves
        "topo" -> R.string.chat_wallpaperTopo
        "road" -> R.string.chat_wallpaperRoad
        "camp" -> R.string.chat_wallpaperCamp
        "forest" -> R.string.chat_wallpaperForest
        "mountains" -> R.string.chat_wallpaperMountains
        "ocean" -> R.string.chat_wallpaperOcean
        "stars" -> R.string.chat_wallpaperStars
        "mist-lake" -> R.string.chat_wallpaperMistLake
        "bamboo-trail" -> R.string.chat_wallpaperBambooTrail
        "island-bay" -> R.string.chat_wallpaperIslandBay
        "mountain-pass" -> R.string.chat_wallpaperMountainPass
        "lantern-camp" -> R.string.chat_wallpaperLanternCamp
        "desert-dunes" -> R.string.chat_wallpaperDesertDunes
        "sakura-river" -> R.string.chat_wallpaperSakuraRiver
        "alpine-cabin" -> R.string.chat_wallpaperAlpineCabin
        "waterfall-valley" -> R.string.chat_wallpaperWaterfallValley
        "coastal-village" -> R.string.chat_wallpaperCoastalVillage
        "lavender-hills" -> R.string.chat_wallpaperLavenderHills
        "rainy-window" -> R.string.chat_wallpaperRainyWindow
        "firefly-creek" -> R.string.chat_wallpaperFireflyCreek
        "autumn-lane" -> R.string.chat_wallpaperAutumnLane
        "snow-lake" -> R.string.chat_wallpaperSnowLake
        "sunflower-road" -> R.string.chat_wallpaperSunflowerRoad
        "terraced-valley" -> R.string.chat_wallpaperTerracedValley
        "star-observatory" -> R.string.chat_wallpaperStarObservatory
        "river-cafe" -> R.string.chat_wallpaperRiverCafe
        "canyon-river" -> R.string.chat_wallpaperCanyonRiver
        else -> null
    }

    /** Absolute URL for a wallpaper variant, or null for an unknown key. */
    fun url(base: String, key: String, dark: Boolean, wide: Boolean = false): String? {
        // Membership is a linear scan of the 30-entry list; an unknown key returns null before any
        // string is built.
        if (key !in keys) return null
        val theme = if (dark) "dark" else "light"
        // The wide suffix comes after the theme part of the name, not before it.
        val suffix = if (wide) "-wide" else ""
        // Trailing slashes on base are stripped so the join has exactly one. Example: base "cdn/",
        // key "ocean", dark and wide give "cdn/graphics/chat-bg-ocean-dark-wide.webp".
        return "${base.trimEnd('/')}/graphics/chat-bg-$key-$theme$suffix.webp"
    }
}
