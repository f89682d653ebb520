/*
 * Holds one menu entry's label, integer mark and click callback.
 */
package app.renvatia.ui

internal class MenuItem(val label: String, val mark: Int, val action: () -> Unit)
