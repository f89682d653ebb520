/*
 * Widget helpers that scale text by a factor, derive that factor from a widget's size, and build
 * the signed intent that opens the app.
 */
package app.renvatia.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.renvatia.ui.NavigatorLink

/**
 * For example, 12.sp with factor 1.2 gives 14.4.sp.
 */
fun scaled(size: TextUnit, factor: Float): TextUnit = (size.value * factor).sp

/**
 * Builds an explicit intent for the app's launch activity (resolving an
 * activity alias to its target) and signs it with [NavigatorLink].
 */
fun widgetLaunch(ctx: Context): Intent {
    val pm = ctx.packageManager
    val fallback = pm.getLaunchIntentForPackage(ctx.packageName)?.component
    val target =
        fallback?.let {
            // A failed lookup or a non-alias activity gives null, so the launch component itself
            // is kept.
            runCatching { pm.getActivityInfo(it, 0).targetActivity }.getOrNull()
        }
    val exact =
        Intent()
            .setPackage(ctx.packageName)
            .setComponent(
                target?.let { ComponentName(ctx.packageName, it) } ?: fallback,
            )
    return NavigatorLink.sign(ctx, exact)
}

/**
 * Uses the tighter ratio, clamped: 480×228 gives 1.2, 300×150 gives 1, 800×400 gives 1.35.
 */
fun widgetScale(size: DpSize): Float =
    (minOf(size.width.value / 400f, size.height.value / 190f))
        .coerceIn(1f, 1.35f)
