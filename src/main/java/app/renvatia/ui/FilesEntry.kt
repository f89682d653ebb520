/*
 * Registers the Files screen as a tab feature without sign-in hooks.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.core.design.R

object FilesEntry : FeatureEntry {
    override val tab = TabSpec(R.string.nav_files, R.drawable.nav_files, 6, false)
    @Composable override fun Root(nav: FeatureNav) = FilesScreen()
}
