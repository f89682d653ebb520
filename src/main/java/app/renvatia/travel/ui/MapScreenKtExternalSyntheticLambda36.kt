/*
 * Stores a SnapshotStateMap, SharedPreferences and a MutableState. On each invoke it hands all
 * three, always in that order, to one of six MapScreenKt bodies picked by classId and returns the
 * result.
 */
package app.renvatia.travel.ui

import android.content.SharedPreferences

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

// Dispatches to one of several lambda bodies, chosen by classId, that share a map, preferences and a state.
public class MapScreenKtExternalSyntheticLambda36(
    val map: SnapshotStateMap<Any?, Any?>,
    val preferences: SharedPreferences,
    val state: MutableState<Any?>,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Unlike most of its siblings, this class takes classId last in its constructor, so
        // callers pass it after the three captures. Ids 0 to 4 pick explicit bodies, and any other
        // value runs the sixth.
        return when (this.classId) {
            0 -> MapScreenKt.`$r8$lambda$SyroArTOEyxGmavfBoR6lga_n_g`(map, preferences, state)
            1 -> MapScreenKt.`$r8$lambda$Abo0Hkd0jNASPXGY6xZAayPyG_o`(map, preferences, state)
            2 -> MapScreenKt.`$r8$lambda$ICTeKPa9FleIqvIfr_6Dm1djcp8`(map, preferences, state)
            3 -> MapScreenKt.`$r8$lambda$B_5G6_F_y9w4rEdy_fzZDITA5nc`(map, preferences, state)
            4 -> MapScreenKt.`$r8$lambda$ODj9ds8lAitvyY69hx72tXRzwY4`(map, preferences, state)
            else -> MapScreenKt.`$r8$lambda$4GRojHI0hYMNDgbBXvR88isENvE`(map, preferences, state)
        }
    }
}
