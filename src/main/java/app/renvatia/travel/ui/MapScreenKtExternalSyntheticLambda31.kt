/*
 * Keeps two MutableState captures and a fixed classId. Each invoke passes both states, always
 * first then second, to one MapScreenKt body and returns that body's result.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

// Dispatches to one of several lambda bodies, chosen by classId, that share two state arguments.
public class MapScreenKtExternalSyntheticLambda31(
    val classId: Int,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 and 1 have their own branches, and every other value runs the third body.
        return when (this.classId) {
            0 -> MapScreenKt.`$r8$lambda$p5s8dFffdXcUS5b3nyJpvoeQGqw`(firstState, secondState)
            1 -> MapScreenKt.`$r8$lambda$k3szzevKLKQhaY2xtXGDQIJFajY`(firstState, secondState)
            else -> MapScreenKt.`$r8$lambda$kh8Dl3q52yAeEVCSXB5WvluqcHE`(firstState, secondState)
        }
    }
}
