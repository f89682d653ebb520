/*
 * Holds one guide's title, intro, ordered steps and optional tip and art.
 */
package app.renvatia.ui.kit

data class AppGuide(
    val title: String,
    val intro: String,
    val steps: List<String>,
    val tip: String? = null,
    /** 可选图示资源 ID，可为 null。 */
    val art: Int? = null,
)
