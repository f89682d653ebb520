/*
 * Lets a page composable that takes only an index fill the pager's content slot, ignoring the
 * PagerScope.
 */
package app.renvatia.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer

internal class PagerPageLambda(
    private val page: Function3<Int, Composer, Int, Unit>,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    /**
     * Worked example: a changed value of 0x10 shifts to 0x2, stays 0x2 after the mask, and becomes
     * 0x32 with 0x30 added.
     */
    override fun invoke(scope: PagerScope, index: Int, composer: Composer, changed: Int) {
        // Moves the page index's change bits into the first parameter slot of page.
        page.invoke(index, composer, (changed shr 0x3 and 0xE) or 0x30)
    }
}
