/*
 * Carries a Context and a MutableState. When invoked, it forwards both to the body that classId
 * chooses.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.runtime.MutableState

// Dispatches to one of several lambda bodies, chosen by classId, that share a context and a state.
public class MapScreenKtExternalSyntheticLambda43(
    val context: Context,
    val state: MutableState<Any?>,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> MapScreenKt.`$r8$lambda$35LOl72FUX016g0zeyZSwoz9_eY`(context, state)
            // Id 1 reaches a nested SearchScreenKt body rather than MapScreenKt. Ids other than 0
            // and 1 run the last MapScreenKt body.
            1 -> `SearchScreenKt$SearchScreen$3$saved$1$1$3`.`$r8$lambda$N_arfnPPkbxaxZsFPfOJIlNK6oQ`(context, state)
            else -> MapScreenKt.`$r8$lambda$IqrbPk6zdVVJbr7FD6G_q62GGg4`(context, state)
        }
    }
}
