/*
 * Starts this app's navigation screen with an explicit-package intent that carries latitude,
 * longitude and an optional name under the keys below.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent

// Hands a destination to this app's navigation screen; the package is set so only
// this app handles the intent.
object NavigateTo {
    const val ACTION = "app.renvatia.action.NAVIGATE"
    const val EXTRA_LAT = "lat"
    const val EXTRA_LON = "lon"
    const val EXTRA_NAME = "name"

    fun open(ctx: Context, lat: Double, lon: Double, name: String?) {
        // Any failure to start the activity is swallowed, so the call then does nothing.
        runCatching {
            // NEW_TASK allows a non-activity context to start it, and REORDER_TO_FRONT brings an
            // existing instance forward.
            ctx.startActivity(
                Intent(ACTION)
                    .setPackage(ctx.packageName)
                    .putExtra(EXTRA_LAT, lat)
                    .putExtra(EXTRA_LON, lon)
                    .putExtra(EXTRA_NAME, name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            )
        }
    }
}
