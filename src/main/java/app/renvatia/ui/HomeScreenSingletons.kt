/*
 * Keeps fixed composable text lambdas as top-level values, built once and shared by every caller;
 * the first two need a RowScope receiver, so they only fit RowScope slots.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal val homeScreenLambda1: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.shares_send), color = C.blue)
}

internal val homeScreenLambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel), color = C.muted)
}

internal val homeScreenLambda3: @Composable () -> Unit = {
    Text(stringResource(R.string.shares_shareWith), style = Txt.h3)
}

/**
 * A literal "@" rather than a string resource, so it reads the same in every locale.
 */
internal val homeScreenLambda4: @Composable () -> Unit = {
    Text("@", color = C.muted, style = Txt.body)
}

internal val homeScreenLambda5: @Composable () -> Unit = {
    Text(stringResource(R.string.shares_messagePlaceholder), style = Txt.sm)
}
