package app.renvatia.ui

// One root tab: its label, its mark, its order, and whether it shows on the bar.
data class TabSpec(val labelRes: Int, val markRes: Int, val order: Int, val onBar: Boolean = true,
                   val membersOnly: Boolean = false)
