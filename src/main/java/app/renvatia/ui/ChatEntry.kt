/*
 * Adds chat to the feature navigation with a tab not limited to members, and a root screen that
 * hands off to ChatRoot.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.core.design.R

/** Chat feature entry: its tab and root screen. */
object ChatEntry : FeatureEntry {
    override val tab = TabSpec(labelRes = R.string.chat_title, markRes = R.drawable.nav_chat,
        order = 20, membersOnly = false)

    @Composable
    override fun Root(nav: FeatureNav) = ChatRoot(nav)
}
