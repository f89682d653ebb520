/*
 * Adapts a semantics callback: the receiver argument is cast and passed, with the captured
 * context, bill draft and index, to one of two bill-form bodies.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class BillsSheetsLambda3(
    @JvmField val context: Context,
    @JvmField val draft: BillDraft,
    @JvmField val index: Int,
    /** Selects which captured lambda body [invoke] runs. */
    @JvmField val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val receiver = o as SemanticsPropertyReceiver
        // classId 0 picks the first body; every other value picks the second.
        return when (classId) {
            0 -> `BillsSheetsKt$BillForm$8`.`BillForm$lambda$5$lambda$1`(context, draft, index, receiver)
            else -> `BillsSheetsKt$BillForm$8`.`BillForm$lambda$5$lambda$4`(context, draft, index, receiver)
        }
    }
}
