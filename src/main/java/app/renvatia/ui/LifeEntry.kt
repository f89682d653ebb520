/*
 * Registers the Life tab as tab order 3 (between Stories and the GPS tab, whose nav art the design R
 * holds as nav_life), rendering LifeScreen, which starts at the years grid.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.core.design.R

object LifeEntry : FeatureEntry {
    override val tab = TabSpec(R.string.life_title, R.drawable.nav_life, 3)

    @Composable
    override fun Root(nav: FeatureNav) = LifeScreen()
}
