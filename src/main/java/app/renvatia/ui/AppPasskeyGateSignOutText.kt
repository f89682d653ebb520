/*
 * Shows the mobile_appLockSignOut string in the small, muted style; the RowScope receiver limits
 * calls to a Row's content lambda.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Row-scoped sign-out label for the app passkey gate. */
@Composable
fun RowScope.AppPasskeyGateSignOutText() {
    Text(stringResource(R.string.mobile_appLockSignOut), style = Txt.sm, color = C.muted)
}
