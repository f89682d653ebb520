/*
 * Registers the pen notes feature with the app shell as a tab, and renders PenNotesApp as that
 * tab's root screen.
 */
package app.renvatia.pen

import androidx.compose.runtime.Composable
import app.renvatia.core.design.R
import app.renvatia.ui.FeatureEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabSpec

/** The feature surface the shell needs — slot and screen. */
object PenEntry : FeatureEntry {

    override val tab = TabSpec(R.string.pen_title, R.drawable.more_ic_pen, 8, false)

    @Composable
    override fun Root(nav: FeatureNav) = app.renvatia.pen.PenNotesApp()
}
