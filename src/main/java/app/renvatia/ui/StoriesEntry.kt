/*
 * Registers the stories tab; its root screen receives a callback that calls
 * nav.openFiles("images").
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.core.design.R

object StoriesEntry : FeatureEntry {
    override val tab = TabSpec(R.string.nav_stories, R.drawable.nav_stories, 2)

    @Composable
    override fun Root(nav: FeatureNav) {
        StoriesScreen({ nav.openFiles("images") })
    }
}
