/*
 * Adapts three unrelated handlers to one single-argument function. The id picks the handler, which
 * receives the two stored values, the flag and the call argument, each cast to the type that
 * branch expects, so a mismatched combination fails with ClassCastException only when invoked.
 */
package app.renvatia.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.TripApi

class AppPasskeyGateFunction(val id: Int,
                             val first: Any,
                             val second: Any,
                             val flag: Boolean
) : Function1<Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any {
        // Any id other than 0 or 1 takes the last branch.
        return when (id) {
            0 -> lambdaIdQ4jlksarGH26nC7NWr_UygxhU(first as AppLockSession, second as Activity, flag, p1 as DisposableEffectScope) as Any
            1 -> TripDayPanelSemantics.lambdaYEzbj45FUYzqBy8x6_NKlQjRB8A(  flag, first as Context, second as TripApi.Stop, p1 as SemanticsPropertyReceiver)
            else -> SharedEventFieldsAction.lambdaKBbdUocQ1MPmV887x5RGyPiXjWQ(   flag, first as Function1<MutableList<String>, *>, second as SharedCalendarApi.Note, p1 as Boolean) as Any
        }
    }
    /**
     * Fixes id at 0, so the argument must be a DisposableEffectScope.
     */
    constructor(session: AppLockSession, activity: Activity, flag: Boolean) : this(0, session, activity, flag)
}
