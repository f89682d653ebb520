/*
 * Gives many screens one no-argument callback type: kind picks the handler and target is cast to
 * that handler's input only when the callback runs.
 */
package app.renvatia.ui

import android.app.Activity
import android.app.DatePickerDialog
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.focus.FocusManager
import app.renvatia.map.PlaceBook
import app.renvatia.net.LifeApi
import app.renvatia.player.SoundEq
import app.renvatia.work.OriginalExports

class LifeChartsAction(val kind: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        // Kind 12 or any value outside 0 to 11 reaches exportStatusAction. A null target fails the
        // cast for every kind except 5 and 9, whose casts allow null; a target of the wrong type
        // throws ClassCastException.
        return when (kind) {
            0 -> lifeMonthAction(target as LifeApi.Month)
            1 -> GalleryGridScrollEffect.readGridState(target as LazyGridState)
            2 -> EntryViewerFocusAction.focusManagerAction(target as FocusManager)
            3 -> MapTabScreenContent.placeBookAction(target as PlaceBook)
            4 -> MapTabScreenContent.datePickerAction(target as DatePickerDialog)
            5 -> NowPlayingSheetContent.indexAction(target as Int?)
            6 -> passkeyBackendAction(target as AppPasskeyBackend)
            7 -> chatListStateAction(target as LazyListState)
            8 -> equalizerPresetAction(target as SoundEq.Preset)
            9 -> galleryFlagAction(target as Boolean?)
            10 -> viewerSelectionAction(target as HomeViewerSelection)
            11 -> videoActivityAction(target as Activity)
            else -> exportStatusAction(target as OriginalExports.Status)
        }
    }
}
