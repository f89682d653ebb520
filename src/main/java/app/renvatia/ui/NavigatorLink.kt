/*
 * Launches the app through its launcher intent. When a tab is requested, the intent is stamped
 * with a per-install token, and trusted checks an incoming intent against that token. The token is
 * a random UUID created in private preferences on first use and reused afterwards. The two state
 * holders notify readers on every write.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import java.util.UUID

// Relaunches the app, optionally asking it to open a tab; such requests carry a
// per-install token so the app can tell its own intents apart.
object NavigatorLink {
    const val EXTRA_TAB = "open_tab"
    const val EXTRA_TOKEN = "open_token"

    /**
     * With neverEqualPolicy, assigning the same value again still triggers readers.
     */
    val active = mutableStateOf(false, neverEqualPolicy())
    val line = mutableStateOf<RouteLine<*>?>(null, neverEqualPolicy())

    fun openApp(ctx: Context, tab: String? = null) {
        // If the package has no launch intent, the method returns without doing anything.
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: return
        runCatching {
            val intent = launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (tab != null) {
                intent.putExtra(EXTRA_TAB, tab)
                sign(ctx, intent)
            }
            ctx.startActivity(intent)
        }
    }

    fun sign(ctx: Context, intent: Intent): Intent = intent.putExtra(EXTRA_TOKEN, token(ctx))

    /**
     * A null intent or a missing token gives false.
     */
    fun trusted(ctx: Context, intent: Intent?): Boolean =
        intent?.getStringExtra(EXTRA_TOKEN)?.let { it == token(ctx) } == true

    fun token(ctx: Context): String {
        val prefs = ctx.getSharedPreferences("nav_link", Context.MODE_PRIVATE)
        prefs.getString("token", null)?.let { return it }
        val fresh = UUID.randomUUID().toString()
        // apply saves in the background, but later reads in this process already see the new
        // token.
        prefs.edit().putString("token", fresh).apply()
        return fresh
    }
}
