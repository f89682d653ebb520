/*
 * Wraps a scope, context, session and two untyped states as a no-argument function, so they can be
 * passed wherever a plain () -> Unit callback is expected. Calling it forwards all five values to
 * one of two WorkoutSummaryDetailsContent actions.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.data.WorkoutSession
import kotlinx.coroutines.CoroutineScope

class WorkoutSummaryDetailsLambda(
    private val scope: CoroutineScope,
    private val context: Context,
    private val session: WorkoutSession,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Only classId 0 selects detailsContentAction0. Every other value, such as 1 or 5, falls
        // through to detailsContentAction1.
        when (classId) {
            0 -> WorkoutSummaryDetailsContent.detailsContentAction0(
                scope,
                context,
                session,
                state,
                state1,
            )
            else -> WorkoutSummaryDetailsContent.detailsContentAction1(
                scope,
                context,
                session,
                state,
                state1,
            )
        }
    }
}
