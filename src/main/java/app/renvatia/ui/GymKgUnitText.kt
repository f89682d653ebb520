/*
 * Draws a fixed "kg" unit in Txt.sm and C.muted that stays the same in every locale, unlike the
 * resource-based labels.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 「kg」 出力ラベル。 */
@Composable
fun GymKgUnitText() {
    val kg = "kg"
    val sm = Txt.sm
    val muted = C.muted
    Text(
        text = kg,
        style = sm,
        color = muted,
    )
}
