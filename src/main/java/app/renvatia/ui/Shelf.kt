/*
 * Groups a list of apps under a title stored as an Int.
 */
package app.renvatia.ui

internal class Shelf(val title: Int, val apps: List<MoreApp>)
