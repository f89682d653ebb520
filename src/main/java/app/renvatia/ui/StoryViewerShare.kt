/*
 * Posts the item to a family through StoriesApi and wraps the outcome, yielding the given familyId
 * on success or the thrown exception.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.StoriesApi
import kotlin.coroutines.cancellation.CancellationException

// Share the item onward; on success the result carries the target id.
internal suspend fun shareStory(ctx: Context, item: ViewerItem,
                               familyId: String, name: String): Result<String> =
    runCatching {
        StoriesApi.share(ctx, item.id, item.short, familyId, name)
        familyId
    }.onFailure { if (it is CancellationException) throw it }
