/*
 * Computes the display aspect ratio from frame size and pixel aspect, inverted when native is set.
 */
package app.renvatia.player

fun renderedVideoAspect(width: Int, height: Int, pixel: Float = 1f, native: Boolean = false): Float? {
    if (width <= 0 || height <= 0 || pixel.isInfinite() || pixel.isNaN() || pixel <= 0f) return null
    // For example, 1920x1080 at pixel 1 gives about 1.78.
    return (width * pixel / height).let { if (native) 1f / it else it }
        .takeIf { !it.isInfinite() && !it.isNaN() && it > 0f }
}
