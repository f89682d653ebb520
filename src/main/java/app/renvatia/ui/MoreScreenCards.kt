/*
 * Supplies composable content that shows the account strip, which opens settings through nav.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

internal fun MoreScreenCards(nav: FeatureNav): @Composable () -> Unit = {
    AccountStrip(onOpenSettings = nav::openSettings)
}
