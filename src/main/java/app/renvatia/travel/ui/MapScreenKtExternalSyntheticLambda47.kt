/*
 * Captures a Context and two MutableState values. On each invoke it passes all three, in that
 * order, to one of two MapScreenKt bodies picked by classId.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.runtime.MutableState

// Dispatches to one of two lambda bodies, chosen by classId, that share a context and two states.
public class MapScreenKtExternalSyntheticLambda47(
    val classId: Int,
    val context: Context,
    val state: MutableState<Any?>,
    val otherState: MutableState<Any?>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Only classId 0 selects the first body. Any other value, not just 1, runs the second.
        return when (classId) {
            0 -> MapScreenKt.`$r8$lambda$4k4vdOcz_6ObtPXgvFpOJyhEejE`(context, state, otherState)
            else -> MapScreenKt.`$r8$lambda$U_KqpGjo72WNEXmYwREy1AmZleo`(context, state, otherState)
        }
    }
}
