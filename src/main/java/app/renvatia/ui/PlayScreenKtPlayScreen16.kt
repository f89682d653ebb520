/*
 * Places the marketplace pane inside a column and gives it weight 1, so it takes the remaining
 * space. It also connects the pane's two callbacks to the screen's state. Opening a listing closes
 * the marketplace, switches the tab by kind and bumps reload. The earn action closes the
 * marketplace and opens the earn view. Both callbacks are cached and rebuilt only when their state
 * keys change.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class PlayScreenKtPlayScreen16(
    private val marketOpen: MutableState<Boolean>,
    private val tab: MutableState<PlayTab>,
    private val earnOpen: MutableState<Boolean>,
    private val reload: MutableState<Int>,
    private val requestedListing: MutableState<Any?>,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        var changed = p3
        // Record whether the column scope changed
        if ((changed and 6) == 0) {
            changed = changed or if (p2.changed(p1)) 4 else 2
        }
        if ((changed and 0x13) == 18 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        p2.startReplaceGroup(1226599863)
        val openChanged = p2.changed(marketOpen) or p2.changed(tab)
        var onOpen = p2.rememberedValue()
        if (openChanged || onOpen === Composer.Empty) {
            // The kinds "series", "anime" and "movie" select their own tabs, and any other string
            // falls back to Music; for example, "album" opens Music.
            onOpen = { kind: String ->
                marketOpen.value = false
                tab.value = when (kind) {
                    "series" -> PlayTab.Series
                    "anime" -> PlayTab.Anime
                    "movie" -> PlayTab.Movies
                    else -> PlayTab.Music
                }
                reload.value = reload.value + 1
            }
            p2.updateRememberedValue(onOpen)
        }
        p2.endReplaceGroup()
        p2.startReplaceGroup(1226604935)
        val earnChanged = p2.changed(marketOpen) or p2.changed(earnOpen)
        var onEarn = p2.rememberedValue()
        if (earnChanged || onEarn === Composer.Empty) {
            onEarn = {
                marketOpen.value = false
                earnOpen.value = true
            }
            p2.updateRememberedValue(onEarn)
        }
        p2.endReplaceGroup()
        // Because requestedListing.value is read here, a change to it recomposes this pane.
        MarketplacePane(
            onOpen as (String) -> Unit,
            onEarn as () -> Unit,
            with(p1) { Modifier.weight(1.0f) },
            requestedListing.value,
            p2,
            0,
            0
        )
    }
}
