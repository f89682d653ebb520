/*
 * Editable state of one bill line, with the amount kept as entered text.
 */
package app.renvatia.ui

data class BillLineDraft(
    val label: String = "",
    val amount: String = "",
    val qty: Int = 1,
    val people: List<Int> = emptyList(),
)
