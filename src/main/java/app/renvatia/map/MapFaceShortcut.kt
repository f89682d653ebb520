/*
 * Holds a face shortcut entry; label defaults to the initial.
 */
package app.renvatia.map

data class MapFaceShortcut(
    val id: String,
    val imageUrl: String?,
    val initial: String,
    val me: Boolean = false,
    val label: String = initial,
    val unavailableReason: String? = null,
)
