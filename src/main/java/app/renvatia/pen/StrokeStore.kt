/*
 * Groups strokes for the server by the tool that drew them.
 */
package app.renvatia.pen

object StrokeStore {
    /** The tool's stored name; an unknown one counts as the pen. */
    fun resolveTool(tool: String): String =
        (PenBrush.entries.firstOrNull { it.name.equals(tool, ignoreCase = true) } ?: PenBrush.Pen).name.lowercase()
}
