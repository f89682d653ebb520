package app.renvatia

/// One timestamped, tagged entry in the `LogBus` buffer.
data class LogLine(val time: String, val tag: String, val msg: String)
