package app.renvatia.ui

/**
 * Editable state of one person on a bill, blue and unpaid by default.
 */
data class BillPersonDraft(
    val name: String = "",
    val colour: String = "blue",
    val friendId: String? = null,
    val paid: Boolean = false,
    val id: String? = null,
    val photoUrl: String? = null,
    val originalPaid: Boolean? = null,
)
