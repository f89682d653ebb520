/*
 * A draw callback that stores two dates, a map, two Longs and a count. invoke casts its argument
 * to DrawScope and passes everything to one GymStatsKt drawing function, without branching.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import java.time.LocalDate

class GymStatsSyntheticLambda8(
    val firstDate: LocalDate,
    val secondDate: LocalDate,
    val map: Map<*, *>,
    val firstLong: Long,
    val secondLong: Long,
    val count: Int
) : (Any?) -> Any? {

    override fun invoke(scopeObj: Any?): Any? {
        val scope = scopeObj as DrawScope
        return GymStatsKt.`$r8$lambda$u_LFUt5MCfix2Ij7Nt3GBo5Nfxw`(firstDate, secondDate, map, firstLong, secondLong, count, scope)
    }
}
