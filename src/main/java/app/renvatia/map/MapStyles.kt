/*
 * Supplies colour strings for map tracks and activities and builds map style descriptors. A dark
 * flag maps to a Kind, which picks both a style id and a raster style JSON. The JSON's tile source
 * depends on whether MapboxConfig.TOKEN is set, so the token must be assigned before rasterJson is
 * called for its URLs to use Mapbox.
 */
package app.renvatia.map

/**
 * Map chrome palettes + the activity colour ramp.
 */
object MapStyles {

    /**
     * Every colour is fixed at construction from dark; tripEnd, the track ends and friend ignore
     * it.
     */
    class TrackColors(dark: Boolean) {
        val routeCasing = if (dark) "#1A1C1E" else "#FFFFFF"
        val route = if (dark) "#286EEB" else "#0041AA"
        val stroke = if (dark) "#1A1C1E" else "#FFFFFF"
        val tripStart = if (dark) "#286EEB" else "#0041AA"
        val tripEnd = "#F9AB00"
        val trackStart = "#1E8E3E"
        val trackEnd = "#D93025"
        val live = if (dark) "#286EEB" else "#0041AA"
        val friend = "#F9AB00"
        /**
         * Four colours, as many as SPEED_BUCKET_IDS has keys.
         */
        val speed = listOf("#1E8E3E", if (dark) "#5B8DEF" else "#0041AA", "#F9AB00", "#D93025")
    }

    /** activity → hex; unknown → slate. */
    val ACTIVITY_COLORS = mapOf(
        "still_clone" to "#94a3b8",
        "still" to "#64748b",
        "walking" to "#22c55e",
        "running" to "#f59e0b",
        "on_bicycle" to "#06b6d4",
        "in_vehicle" to "#a855f7",
        "unknown" to "#475569",
    )

    /**
     * A null activity is looked up as unknown, and any key missing from the map also falls back to
     * the unknown colour, so this never returns null.
     */
    fun activityColor(a: String?): String = ACTIVITY_COLORS[a ?: "unknown"] ?: ACTIVITY_COLORS.getValue("unknown")

    /** slow→veryfast 4-bucket speed key. */
    val SPEED_BUCKET_IDS = listOf("slow", "mid", "fast", "veryfast")

    enum class Kind { Streets, Satellite, Dark }

    /** dark → Mapbox dark-v11; light → streets-v12. */
    fun styleId(dark: Boolean): String = styleId(kindFor(dark))

    /**
     * Satellite is reachable only by passing the Kind directly, since kindFor never yields it.
     */
    fun styleId(kind: Kind): String = when (kind) {
        Kind.Streets -> "streets-v12"
        Kind.Satellite -> "satellite-streets-v12"
        Kind.Dark -> "dark-v11"
    }

    fun kindFor(dark: Boolean): Kind = if (dark) Kind.Dark else Kind.Streets

    /**
     * Raster style JSON. Mapbox tiles for the kind's style when a token is
     * configured, else free CartoDB dark tiles for every kind but Streets,
     * and OpenStreetMap "CyclOSM" tiles for Streets.
     */
    fun rasterJson(dark: Boolean): String = rasterJson(kindFor(dark))

    fun rasterJson(kind: Kind): String {
        // Satellite counts as dark here, so without a token it gets the dark CartoDB tiles and the
        // dark background.
        val dark = kind != Kind.Streets
        val token = MapboxConfig.TOKEN
        val tiles: List<String>
        val size: Int
        // A blank token, including a whitespace-only one, skips Mapbox entirely.
        if (token.isNotBlank()) {
            // @2x tiles at 512 px
            tiles = listOf("https://api.mapbox.com/styles/v1/mapbox/${styleId(kind)}/tiles/512/{z}/{x}/{y}@2x?access_token=$token")
            size = 512
        } else if (dark) {
            tiles = listOf(
                "https://a.basemaps.cartocdn.com/dark_all/{z}/{x}/{y}@2x.png",
                "https://b.basemaps.cartocdn.com/dark_all/{z}/{x}/{y}@2x.png",
            )
            size = 256
        } else {
            tiles = listOf(
                "https://a.tile-cyclosm.openstreetmap.fr/cyclosm/{z}/{x}/{y}.png",
                "https://b.tile-cyclosm.openstreetmap.fr/cyclosm/{z}/{x}/{y}.png",
            )
            size = 256
        }
        val bg = if (dark) "#1A1C1E" else "#F3F3F3"
        // Wraps each URL in quotes and joins them, so two URLs become ["a","b"].
        val sources = tiles.joinToString(",", prefix = "[", postfix = "]") { "\"$it\"" }
        return """
        {
          "version": 8,
          "sources": {
            "base": { "type": "raster", "tiles": $sources, "tileSize": $size, "maxzoom": 20 }
          },
          "layers": [
            { "id": "bg", "type": "background", "paint": { "background-color": "$bg" } },
            { "id": "base", "type": "raster", "source": "base" }
          ]
        }
        """.trimIndent()
    }
}
