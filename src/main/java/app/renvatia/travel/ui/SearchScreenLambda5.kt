/*
 * Packs the arguments of one of two LazyColumn content builders into shared untyped fields, then
 * casts them back and forwards them when the list calls it with its LazyListScope. Both public
 * constructors fix classId and decide which argument lands in which field, so an instance is built
 * once and then invoked as list content.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.PoiRepository
import kotlinx.coroutines.CoroutineScope

// LazyColumn content shared by two lists; classId 0 builds it around a
// single POI, classId 1 around the result list.
class SearchScreenLambda5 private constructor(
    private val classId: Int,
    private val first: Any?,
    private val scope: CoroutineScope,
    private val session: String,
    private val ctx: Context,
    private val viewModel: MapViewModel,
    private val onBack: () -> Unit,
    private val state: MutableState<*>,
    private val second: Any?,
    private val lastState: MutableState<*>,
) : (LazyListScope) -> Any? {

    /**
     * Fixes classId to 0 and keeps the second POI in second.
     */
    constructor(
        poi: PoiRepository.Poi,
        scope: CoroutineScope,
        session: String,
        ctx: Context,
        viewModel: MapViewModel,
        onBack: () -> Unit,
        state: MutableState<*>,
        otherPoi: PoiRepository.Poi,
        lastState: MutableState<*>,
    ) : this(0, poi, scope, session, ctx, viewModel, onBack, state, otherPoi, lastState)

    /**
     * Fixes classId to 1 and puts thirdState into second while lastState keeps its own field, so
     * the order here differs from the forwarded call, where lastState comes before thirdState.
     */
    constructor(
        items: List<PoiRepository.Poi>,
        scope: CoroutineScope,
        session: String,
        ctx: Context,
        viewModel: MapViewModel,
        onBack: () -> Unit,
        state: MutableState<*>,
        lastState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(1, items, scope, session, ctx, viewModel, onBack, state, thirdState, lastState)

    /**
     * The incoming scope is always passed last, and the list is cast only to List<*>, so its
     * elements are not checked at this point.
     */
    override fun invoke(lazyListScope: LazyListScope): Any? = when (classId) {
        0 -> poiListContent(
            first as PoiRepository.Poi,
            scope,
            session,
            ctx,
            viewModel,
            onBack,
            state,
            second as PoiRepository.Poi,
            lastState,
            lazyListScope,
        )
        else -> resultsListContent(
            first as List<*>,
            scope,
            session,
            ctx,
            viewModel,
            onBack,
            state,
            lastState,
            second as MutableState<*>,
            lazyListScope,
        )
    }
}
