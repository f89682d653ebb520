package app.renvatia.ui

import java.util.UUID

/** One editable finance line: its label, amount text, and the ids of the members it applies to. */
internal data class FinanceLineDraft(
    val key: String = UUID.randomUUID().toString(),
    val label: String = "",
    val amount: String = "",
    val memberIds: List<String> = emptyList(),
)
