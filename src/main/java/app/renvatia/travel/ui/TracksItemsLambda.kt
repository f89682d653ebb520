/*
 * Bundles the track screen's shared state and callbacks so that one function object can fill a
 * lazy container. invoke passes all of them unchanged to gridItemsBlock or listItemsBlock and
 * returns that block's result.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.TrackRecord

/** Fills either a grid (classId 0) or a list with the track items. */
internal class TracksItemsLambda(
    private val state: MutableState<*>,
    private val viewModel: MapViewModel,
    private val onBack: () -> Unit,
    private val context: Context,
    private val trackToDelete: MutableState<TrackRecord?>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val classId: Int
) : ((Any?) -> Any?) {
    /**
     * The scope arrives untyped. A scope of the wrong kind for classId fails with a
     * ClassCastException at the cast.
     */
    override fun invoke(scope: Any?): Any? {
        return when (classId) {
            0 ->
                gridItemsBlock(
                    state,
                    viewModel,
                    onBack,
                    context,
                    trackToDelete,
                    showDeleteDialog,
                    scope as LazyGridScope
                )
            else ->
                listItemsBlock(
                    state,
                    viewModel,
                    onBack,
                    context,
                    trackToDelete,
                    showDeleteDialog,
                    scope as LazyListScope
                )
        }
    }
}
