/*
 * Holds the mutable token MapStyles reads when building raster tile URLs.
 */
package app.renvatia.map

/**
 * Mapbox access token. Empty (the default) → MapStyles falls back to free
 * raster tiles. Public token only; it ends up in tile URLs.
 */
object MapboxConfig {
    var TOKEN: String = ""
}
