/*
 * Registers the More feature as tab order 7, rendering MoreScreen with the given navigation.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

import app.renvatia.core.design.R

object MoreEntry : FeatureEntry {
    override val tab: TabSpec = TabSpec(
        labelRes = R.string.mobile_moreTitle,
        markRes = R.drawable.nav_more,
        order = 7,
    )

    @Composable
    override fun Root(nav: FeatureNav) = MoreScreen(nav)
}
