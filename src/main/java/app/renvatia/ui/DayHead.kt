package app.renvatia.ui

/** A day with its count. */
private class DayHead(val day: String, val count: Int)
