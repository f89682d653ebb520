/*
 * Holds one statistic as a kind label and its display text.
 */
package app.renvatia.ui

data class Stat(val kind: String, val text: String)
