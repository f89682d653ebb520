/*
 * Passes a target, an index and two MutableState holders to one of three entry handlers, chosen by
 * kind.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotoSharesApi

class LifeDailyCalendarAction(
    val target: Any?,
    val index: Int,
    val primaryState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Kinds 0 and 1 read target as a list of day entries, and any other kind reads it as a
        // single PhotoSharesApi.Photo.
        return when (kind) {
            0 -> LifeDailyCalendarContent.dayEntryAction(target as List<*>, index, primaryState, secondaryState)
            1 -> LifeDailyCalendarContent.dayEntryAltAction(target as List<*>, index, primaryState, secondaryState)
            else -> PhotoSetViewerPhotoAction.photoEntryAction(
                target as PhotoSharesApi.Photo, index, primaryState, secondaryState
            )
        }
    }
}
