/*
 * Shows one year cell of the grid. The element at the given index is read as an age, and that age
 * selects a post and a calendar year for LifeYearCover, together with a remembered click action
 * that receives the age.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.renvatia.net.LifeApi

/** 年度网格中的一格：按 items 中的年龄展示该年的封面。 */
class ItemContent(
    private val items: List<Any?>,
    private val chapters: Map<Int, LifeApi.Post>,
    private val birthYear: Int?,
    private val onOpenYear: (Int) -> Unit,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer, p4: Int) {
        var dirty = p4
        if ((p4 and 6) == 0) {
            dirty = (if (p3.changed(p1)) 4 else 2) or p4
        }
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        // The dirty bits record whether the scope and the index changed, and the body is skipped
        // only when the masked value is 146. For example, p4 of 128 with neither changed gives 128
        // or 2 or 16, which is 146.
        if ((dirty and 0x93) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
            return
        }
        // The element must be a Number or the cast throws; 3.0 becomes age 3.
        val age = (items[p2] as Number).toInt()
        p3.startReplaceGroup(-1694511420)
        val post = chapters[age]
        val year = birthYear?.let { it + age }

        p3.startReplaceGroup(1885002541)
        val changed = p3.changed(onOpenYear) or p3.changed(age)
        var openYear = p3.rememberedValue()
        if (changed || openYear === Composer.Empty) {
            openYear = OpenYearAction(onOpenYear, age)
            p3.updateRememberedValue(openYear)
        }
        p3.endReplaceGroup()

        @Suppress("UNCHECKED_CAST")
        LifeYearCover(age, post, year, openYear as () -> Unit, p3, LifeApi.Post.`$stable` shl 3)
        p3.endReplaceGroup()
    }
}
