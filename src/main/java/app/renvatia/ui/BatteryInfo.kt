package app.renvatia.ui

/** Battery snapshot (pct is -1 until first read). */
data class BatteryInfo(val pct: Int = -1, val charging: Boolean = false, val phoneTemperatureC: Double? = null)
