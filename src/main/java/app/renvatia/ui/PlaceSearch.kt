package app.renvatia.ui

/* ─────────────────────────────────────────────────────────────────────────────
 *  Places UI
 * ───────────────────────────────────────────────────────────────────────────── */

internal data class PlaceSearch(val app: String, val label: String, val url: String)
