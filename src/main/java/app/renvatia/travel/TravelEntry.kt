package app.renvatia.travel

import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import app.renvatia.ui.FeatureEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabSpec

/** Travel feature entry; its root launches the travel activity. */
object TravelEntry : FeatureEntry {
    /**
     * Null means this feature shows no tab.
     */
    override val tab: TabSpec? = null

    @Composable
    override fun Root(nav: FeatureNav) {
        // The travel map runs in its own activity.
        val ctx = LocalContext.current
        // Launches once each time Root enters composition, or when the context changes; Root draws
        // nothing itself.
        LaunchedEffect(ctx) {
            ctx.startActivity(Intent(ctx, TravelActivity::class.java))
        }
    }
}
