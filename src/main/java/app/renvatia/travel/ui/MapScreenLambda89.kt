/*
 * Runs one of two map-screen handlers picked by id. Both share one constructor, so some slots
 * change meaning between branches. With id 0, p1 is a chosen POI category, the first slot is a
 * CoroutineScope and refOrState is a Ref.ObjectRef<String?>. With any other id, p1 is a
 * DisposableEffectScope, the first slot is a LifecycleOwner and refOrState is a
 * MutableState<Int?>.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import app.renvatia.travel.data.PlaceSearch

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

// Shared lambda class: [id] selects which captured callback runs.
class MapScreenLambda89(private val scopeOrOwner: Any?, private val firstState: MutableState<*>, private val secondState: MutableState<*>, private val refOrState: Any?, private val thirdState: MutableState<*>, private val fourthState: MutableState<*>, private val context: Context, private val fifthState: MutableState<*>, private val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // fifthState arrives here as the POI list. The lifecycle branch reads that same slot
            // as a Boolean flag, so the captured state has to match the id it was built with.
            0 -> {
                (p1 as PlaceSearch.Category).poiCategoryChosen(scopeOrOwner as CoroutineScope, firstState as MutableState<String?>, secondState as MutableState<GeoPoint?>, refOrState as Ref.ObjectRef<String?>, thirdState as MutableState<Boolean>, fourthState as MutableState<Boolean>, context, fifthState as MutableState<List<app.renvatia.travel.data.PoiRepository.Poi>>)
            }
            else -> {
                (p1 as DisposableEffectScope).lifecycleDisposable(scopeOrOwner as LifecycleOwner, context, firstState as MutableState<String?>, secondState as MutableState<GeoPoint?>, thirdState as MutableState<Boolean>, fourthState as MutableState<Boolean>, fifthState as MutableState<Boolean>, refOrState as MutableState<Int?>)
            }
        }
    }
}
