/*
 * Implements a column-scoped composable that draws one highlighted hub row. Its only effect is
 * writing SetPage.Account into the page state it was given.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

// The settings-home "Sign in" row.
internal class SignInRowContent(
    private val page: MutableState<SetPage>,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        HubRow(
            icon = R.drawable.settings_ic_sign_in,
            title = stringResource(R.string.mobile_setSignIn),
            accent = C.blueText,
            onClick = { page.value = SetPage.Account },
        )
    }
}
