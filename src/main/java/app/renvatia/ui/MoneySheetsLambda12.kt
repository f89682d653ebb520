/*
 * Packs seven captured values into a two-argument function object whose body renders one of three
 * pieces of content, chosen by classId when the object is built.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import java.time.LocalDate

// Composable lambda that forwards its captured values to the content selected by classId
class MoneySheetsLambda12(
    val line: Line,
    val name: String,
    val items: List<*>,
    val title: String,
    val date: LocalDate,
    val onChange: Function1<*, *>,
    val index: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The second argument is unboxed with as Int, so it must be a non-null Int. classId 0 and 1
     * are explicit, and every other value renders moneySheetsContent2.
     */
    override fun invoke(composer: Any?, int: Any?): Any? = when (classId) {
        0 -> moneySheetsContent0(
            line, name, items, title, date, onChange, index,
            composer as Composer,
            int as Int,
        )
        1 -> moneySheetsContent1(
            line, name, items, title, date, onChange, index,
            composer as Composer,
            int as Int,
        )
        else -> moneySheetsContent2(
            line, name, items, title, date, onChange, index,
            composer as Composer,
            int as Int,
        )
    }
}
