/*
 * Keeps one prebuilt composable that shows the localized money-removal question as body text,
 * shared by every caller.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/**
 * NativeTrip 金额相关的 Compose lambda 单例。
 */
object ComposableSingletonsNativeTripMoneyKt {
    internal val lambda1: @Composable () -> kotlin.Unit = {
        Text(stringResource(R.string.trip_moneyRemoveAsk), color = C.ink, style = Txt.body)
    }
}
