/*
 * Stacks SecurityCard and then ApiKeysCard in the caller's column.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Composable
internal fun ColumnScope.SecuritySection() {
    SecurityCard()
    ApiKeysCard()
}

/*
 * Packs fourteen captured settings values into an object that can be called with a Composer and an
 * Int. Each call forwards every captured value, plus both call arguments unchanged, to
 * settingsBodyRestart, and the object changes no state of its own.
 */
class SettingsScreenLambda11(
    private val label: String,
    private val onValueChange: (Any) -> kotlin.Unit,
    private val weight: Double,
    private val onClick1: () -> kotlin.Unit,
    private val onClick2: () -> kotlin.Unit,
    private val onClick3: () -> kotlin.Unit,
    private val onClick4: () -> kotlin.Unit,
    private val onClick5: () -> kotlin.Unit,
    private val onClick6: () -> kotlin.Unit,
    private val onClick7: () -> kotlin.Unit,
    private val onClick8: () -> kotlin.Unit,
    private val first: kotlin.Int,
    private val second: kotlin.Int,
    private val third: kotlin.Int,
): Function2<Composer, Int, kotlin.Unit> {
    /**
     * The same captured values are reused on every call, so repeated invocations differ only in p1
     * and p2.
     */
    override fun invoke(p1: Composer, p2: Int) = settingsBodyRestart(
        label = label, _onValueChange = onValueChange, weight = weight, onClick1 = onClick1, onClick2 = onClick2, onClick3 = onClick3, onClick4 = onClick4, onClick5 = onClick5, onClick6 = onClick6, onClick7 = onClick7, onClick8 = onClick8, first = first, second = second, third = third, p1 = p1, p2 = p2
    )
}
