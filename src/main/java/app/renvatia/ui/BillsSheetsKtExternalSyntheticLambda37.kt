/*
 * Defers a bill action until invoked. Id 0 runs billOpenAction, 1 runs BillDetail2.paidAction, and
 * any other id runs billRemoveAction, each with the same context, paidAt and bill.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ThingsApi

class BillsSheetsKtExternalSyntheticLambda37(private val context: Context, private val paidAt: String?, private val bill: ThingsApi.Bill, private val id: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (this.id) {
            0 -> billOpenAction(this.context, this.paidAt, this.bill)
            1 -> BillDetail2.paidAction(this.context, this.paidAt, this.bill)
            else -> billRemoveAction(this.context, this.paidAt, this.bill)
        }
    }
}
