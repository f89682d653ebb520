/*
 * Contract for tab features; the sign-in and sign-out hooks default to doing nothing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable

/** A tab feature: its tab, its root screen and its sign-in/sign-out hooks. */
interface FeatureEntry {
    val tab: TabSpec?

    @Composable
    fun Root(nav: FeatureNav)

    fun onSignedIn(ctx: Context) {}
    fun onSignedOut(ctx: Context) {}
}
