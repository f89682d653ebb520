package app.renvatia.ui

import app.renvatia.net.TripApi

/** A finance request: its kind, money context, title, date and an optional existing id. */
data class TripFinanceRequest(
    val kind: String,
    val context: TripApi.MoneyContext,
    val title: String,
    val date: String,
    /** The id of an existing entry, or null. */
    val existingId: String? = null,
)
