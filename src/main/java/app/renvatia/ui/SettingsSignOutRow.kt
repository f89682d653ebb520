/*
 * Draws a single tappable sign-out row in the caller's column. It does not sign out by itself: a
 * tap only sets the caller-owned askSignOutState to true. Whatever observes that state shows the
 * confirmation and must clear it, because this row never writes false.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

/** Sign out row; sets the state that asks for sign-out confirmation. */
internal class SettingsSignOutRow(
    private val askSignOutState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.apply {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f)
                    .clickable { askSignOutState.value = true }
                    .padding(horizontal = S.lg, vertical = 13.dp),
                horizontalArrangement = Arrangement.spacedBy(S.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ThemeMark(R.drawable.settings_ic_sign_out, 28.dp)
                Text(
                    stringResource(R.string.header_signOut),
                    color = C.redText,
                    fontWeight = FontWeight.SemiBold,
                    style = Txt.body,
                )
            }
        }
    }
}
