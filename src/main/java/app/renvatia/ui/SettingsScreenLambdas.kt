/*
 * Defines top-level composable values, each a lambda created once that forwards to one settings
 * composable or draws a small piece inline. Plain () -> Unit values fit any composable slot, while
 * ColumnScope ones must run inside a column, where their children stack vertically.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal val lambda1: @Composable () -> Unit = { SettingsScreenLambda1() }

/**
 * Name numbers do not track callees: lambda2 to lambda9 call SettingsScreenLambda12 and 23 to 29,
 * and lambda10 calls SettingsScreenLambda2, so locate a slot by its call rather than its name.
 */
internal val lambda2: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda12() }

internal val lambda3: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda23() }

internal val lambda4: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda24() }

internal val lambda5: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda25() }

internal val lambda6: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda26() }

internal val lambda7: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda27() }

internal val lambda8: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda28() }

internal val lambda9: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda29() }

internal val lambda10: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda2() }

internal val lambda11: @Composable () -> Unit = { SettingsScreenLambda3() }

internal val lambda12: @Composable () -> Unit = { SettingsScreenLambda4() }

internal val lambda13: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda5() }

internal val lambda14: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda6() }

internal val lambda15: @Composable () -> Unit = { SettingsScreenLambda7() }

/**
 * stringResource reads R.string.mobile_setSignOutAsk from the design module at composition, so the
 * text follows the current locale.
 */
internal val lambda16: @Composable () -> Unit = { Text(stringResource(R.string.mobile_setSignOutAsk), style = Txt.sm) }

/**
 * CardTitle with the profile icon and string comes first, then ProfileCard, and both stack in the
 * caller's column in that order.
 */
internal val lambda17: @Composable ColumnScope.() -> Unit = {
    CardTitle(R.drawable.settings_ic_profile, stringResource(R.string.mobile_stProfile))
    ProfileCard()
}

internal val lambda18: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda10() }

internal val lambda19: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda11() }

internal val lambda20: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda13() }

internal val lambda21: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda14() }

internal val lambda22: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda15() }

internal val lambda23: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda16() }

internal val lambda24: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda17() }

internal val lambda25: @Composable ColumnScope.() -> Unit = { SettingsScreenLambda18() }

/**
 * From here on the values take no receiver again, so they fit any composable slot.
 */
internal val lambda26: @Composable () -> Unit = { SettingsScreenLambda19() }

internal val lambda27: @Composable () -> Unit = { SettingsScreenLambda20() }

internal val lambda28: @Composable () -> Unit = { SettingsScreenLambda21() }

internal val lambda29: @Composable () -> Unit = { SettingsScreenLambda22() }
