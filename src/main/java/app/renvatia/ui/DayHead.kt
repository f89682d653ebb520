package app.renvatia.ui

/** A day with its count. */
internal class DayHead(val day: String, val count: Int)
