/*
 * Row-scoped composable lambda that shows the localized header_signOut string as Text colored
 * C.redText, with the default text style.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import androidx.compose.runtime.Composer

private val SettingsScreenLambda5: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.header_signOut), color = C.redText) }

/*
 * Composer-driven callback that forwards thirteen captured settings values to either the settings
 * content renderer or the settings panel renderer. classId picks the target once at construction,
 * and both targets receive identical arguments, so classId only changes which renderer runs.
 */
/**
 * Holds the same captured values as SettingsScreenLambda11 except third, with classId in its
 * place.
 */
class SettingsScreenLambda5Dispatch(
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
    private val classId: Int,
): Function2<Composer, Int, kotlin.Unit> {
    /**
     * classId 0 selects settingsContentRestart; any other value, such as 1, selects
     * settingsPanelRestart.
     */
    override fun invoke(p1: Composer, p2: Int) = when (classId) {
        0 -> settingsContentRestart(
            label = label, _onValueChange = onValueChange, weight = weight, onClick1 = onClick1, onClick2 = onClick2, onClick3 = onClick3, onClick4 = onClick4, onClick5 = onClick5, onClick6 = onClick6, onClick7 = onClick7, onClick8 = onClick8, first = first, second = second, p1 = p1, p2 = p2
        )
        else -> settingsPanelRestart(
            label = label, _onValueChange = onValueChange, weight = weight, onClick1 = onClick1, onClick2 = onClick2, onClick3 = onClick3, onClick4 = onClick4, onClick5 = onClick5, onClick6 = onClick6, onClick7 = onClick7, onClick8 = onClick8, first = first, second = second, p1 = p1, p2 = p2
        )
    }
}
