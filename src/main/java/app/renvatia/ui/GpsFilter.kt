/*
 * Declares three time units, day, month and year, visible only inside this file.
 */
package app.renvatia.ui

private enum class GpsFilter { Day, Month, Year }
