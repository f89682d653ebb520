/*
 * Billing screen snapshot, starting as loading with no status known.
 */
package app.renvatia.ui

import app.renvatia.net.BillingApi

data class ProState(
    val status: BillingApi.Status? = null,
    val loading: Boolean = true,
    val busy: Boolean = false,
    val message: Int? = null,
)
