/*
 * Registers the Play tab as tab order 5 (after the GPS tab), rendering PlayScreen, which starts on
 * the music library.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.core.design.R

object PlayEntry : FeatureEntry {
    override val tab = TabSpec(R.string.nav_music, R.drawable.nav_play, 5)

    @Composable
    override fun Root(nav: FeatureNav) = PlayScreen()
}
