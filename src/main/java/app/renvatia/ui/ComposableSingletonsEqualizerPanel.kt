/*
 * Holds a reset label in extra-small text colored C.blueText; its RowScope receiver lets it fill
 * slots typed like Button content and means it can only be called within a RowScope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val lambda1: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(R.string.mobile_eqReset), color = C.blueText, style = Txt.xs)
    }
