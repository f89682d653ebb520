/*
 * Draws a 64 dp theme picture for the coach bubble and moves it up or down by the animated value
 * in bob.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.renvatia.ui.kit.ThemeArt

/**
 * Coach bubble picture: the theme art, shifted vertically by the bobbing offset [bob].
 */
internal class SharedCalendarMonthCoachBubblePicture(
    private val art: Int,
    private val bob: State<Dp>,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        val modifier = Modifier.size(64.dp)
        val modifier2 = modifier.offset {
            val dp = bob.value
            // Only the vertical axis moves: a bob of 4 dp on a density-2 screen gives IntOffset(0,
            // 8).
            IntOffset(0, dp.roundToPx())
        }
        ThemeArt(art, modifier2)
    }

    // A composable lambda is compiled to a function of the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        (content as Any as (Composer, Int) -> Unit)(p1, p2)
    }
}
