/*
 * Holds fixed composable lambdas for the trip forms, each showing one localized string as Text.
 * Because they are vals of a singleton object, each lambda is built once and shared, not recreated
 * at every call site or recomposition. Most take a RowScope receiver, so they only fit row-scoped
 * content slots. lambda3, lambda6, lambda7 and lambda9 have no receiver and fit plain composable
 * slots.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/**
 * 表单的 Material Text singleton。
 */
object ComposableSingletonsNativeTripFormsKt {
    /**
     * Empty row content, for a slot that must be supplied but should draw nothing.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {}

    internal val lambda2: @Composable RowScope.() -> kotlin.Unit = {
        Text(stringResource(R.string.trip_splitBill), style = Txt.sm)
    }

    internal val lambda3: @Composable () -> kotlin.Unit = {
        Text(stringResource(R.string.trip_stopDeleteAsk), style = Txt.body)
    }

    internal val lambda4: @Composable RowScope.() -> kotlin.Unit = {
        Text(stringResource(R.string.trip_durationReset), style = Txt.sm)
    }

    internal val lambda5: @Composable RowScope.() -> kotlin.Unit = {
        Text(stringResource(R.string.trip_clearSetTime), style = Txt.xs)
    }

    internal val lambda6: @Composable () -> kotlin.Unit = {
        Text(stringResource(R.string.plans_navigate1ife), color = C.ink, style = Txt.sm)
    }

    /**
     * Empty content without a receiver, the plain-slot counterpart of lambda1.
     */
    internal val lambda7: @Composable () -> kotlin.Unit = {}

    internal val lambda8: @Composable RowScope.() -> kotlin.Unit = {
        Text(stringResource(R.string.trip_undo), style = Txt.xs)
    }

    internal val lambda9: @Composable () -> kotlin.Unit = {
        Text(stringResource(R.string.trip_undoConfirm), style = Txt.body)
    }

    internal val lambda10: @Composable RowScope.() -> kotlin.Unit = {
        Text(stringResource(R.string.plans_openDay), style = Txt.xs)
    }

    internal val lambda11: @Composable RowScope.() -> kotlin.Unit = {
        Text(stringResource(R.string.plans_mapUrl), style = Txt.sm)
    }

    /**
     * Only this lambda and lambda6 pass an explicit color. The others take the content color
     * supplied by their surroundings.
     */
    internal val lambda12: @Composable RowScope.() -> kotlin.Unit = {
        Text(stringResource(R.string.common_cancel), color = C.muted, style = Txt.sm)
    }
}
