/*
 * Wraps two TrackMenu2Row actions that share one context, media item and dismiss callback in a
 * single no-argument function. A `$classId` of 0 runs lambda0; any other value runs lambda1.
 */
package app.renvatia.ui

import android.content.Context
import androidx.media3.common.MediaItem

class TrackMenuLambda0 /* synthetic */ constructor(
    val `$context`: Context,
    val `$item`: MediaItem,
    val `$onDismiss`: () -> Unit,
    val `$classId`: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (`$classId`) {
            0 -> return TrackMenu2Row.lambda0(`$context`, `$item`, `$onDismiss`)
            else -> return TrackMenu2Row.lambda1(`$context`, `$item`, `$onDismiss`)
        }
    }
}
