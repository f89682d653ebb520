/*
 * Passes the game_shared_bill drawable to ThemeArt with fillMaxSize, so the art takes all the
 * space its parent allows.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.renvatia.core.design.R
import app.renvatia.ui.kit.ThemeArt

@Composable
fun BillCardArt() {
    ThemeArt(R.drawable.game_shared_bill, Modifier.fillMaxSize())
}
