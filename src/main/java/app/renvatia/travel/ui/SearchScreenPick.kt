/*
 * Captures everything pick needs when it is constructed, so a row can take a plain no-argument
 * click callback; every call invokes pick with the same POI and the same busy state.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.PoiRepository
import kotlinx.coroutines.CoroutineScope

// A result row's tap: hands the row's POI to pick().
internal class SearchScreenPick(
    private val poi: PoiRepository.Poi,
    private val scope: CoroutineScope,
    private val session: String,
    private val ctx: Context,
    private val viewModel: MapViewModel,
    private val onBack: () -> Unit,
    private val busy: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        pick(scope, session, ctx, viewModel, onBack, busy, poi)
    }
}
