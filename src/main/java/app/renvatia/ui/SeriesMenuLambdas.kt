/*
 * Provides composable slot contents: the first six values re-expose seriesMenuLambda1 to 6 under
 * backtick names, and the last three build their own Text from design-module string resources.
 * Values typed RowScope.() can only be invoked with a RowScope receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Holds the same reference as seriesMenuLambda1, so both names draw identical content and their
 * declared types must match.
 */
internal val `lambda-1`: @Composable RowScope.() -> Unit = seriesMenuLambda1

internal val `lambda-2`: @Composable RowScope.() -> Unit = seriesMenuLambda2

internal val `lambda-3`: @Composable () -> Unit = seriesMenuLambda3

internal val `lambda-4`: @Composable () -> Unit = seriesMenuLambda4

internal val `lambda-5`: @Composable () -> Unit = seriesMenuLambda5

internal val `lambda-6`: @Composable RowScope.() -> Unit = seriesMenuLambda6

// Cancel button label, in the base Text style.
internal val `lambda-7`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel))
}

// Delete label in the h3 style.
internal val `lambda-8`: @Composable () -> Unit = {
    Text(text = stringResource(R.string.common_delete), style = Txt.h3)
}

// Note shown when removing an entry from a series, in the body style.
internal val `lambda-9`: @Composable () -> Unit = {
    Text(text = stringResource(R.string.mobile_seriesRemoveNote), style = Txt.body)
}
