/*
 * Wraps a text-change callback for one person row of the bill form: the incoming value is cast to
 * String and passed last to a single body, together with all captured values.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class BillsSheetsLambda5(
    @JvmField val draft: BillDraft,
    @JvmField val index: Int,
    @JvmField val person: BillPersonDraft,
    @JvmField val function: Function1<*, *>,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // A non-String or null argument fails this cast before the body runs.
        val text = o as String
        return `BillsSheetsKt$BillForm$8`.`BillForm$lambda$5$lambda$4$lambda$0`(draft, index, person, function,
                firstState, secondState, thirdState, text)
    }
}
