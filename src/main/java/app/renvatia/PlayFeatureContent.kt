/*
 * Draws the Play tab by calling the Root composable of AppTab.Play's feature with the navigation
 * object given at construction.
 */
package app.renvatia

import androidx.compose.runtime.Composable

import app.renvatia.ui.FeatureNav
import app.renvatia.ui.shell.AppTab

/**
 * Routes the Play tab into the root of its feature, passing along [featureNav].
 */
internal class PlayFeatureContent(
    private val featureNav: FeatureNav,
) {
    @Composable
    operator fun invoke() {
        AppTab.Play.feature.Root(featureNav)
    }
}
