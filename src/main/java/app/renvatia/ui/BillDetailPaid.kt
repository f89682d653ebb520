/*
 * Calls ThingsApi.setPaid for the bill and the person's id, passing true when paidAt is null and
 * false otherwise.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ThingsApi

class BillDetailPaid(private val context: Context, private val bill: ThingsApi.Bill, private val person: ThingsApi.Person, private val paidAt: String?) {
    suspend fun invoke() {
        ThingsApi.setPaid(this.context, this.bill, this.person.id, this.paidAt == null)
    }
}
