/*
 * Holds six icon-drawing composable lambdas, each built once when the object is first accessed and
 * then returned as the same instance on every read. Callers that pass them as slot content
 * therefore get a stable value. None of the lambdas reads outside state, which is what makes
 * sharing one instance across all callers valid.
 */
package app.renvatia.torrent.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.Ink
import app.renvatia.ui.Ph
import app.renvatia.ui.ToolTone

@Suppress("SameReturnValue")
internal object ComposableSingletonsTorrentBrowserActivity {
    /**
     * Each instance needs its own key so the runtime can tell their groups apart. tracked = false
     * skips the tracking that only matters if the body is replaced later, and these bodies never
     * are.
     */
    internal val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -547155000,
        tracked = false,
    ) @Composable {
        // Only this icon and lambda6 carry a content description, so only they are announced by
        // screen readers. The others pass null and are treated as decorative.
        Icon(
            Ink.close,
            contentDescription = stringResource(R.string.common_close),
            tint = ToolTone.Ink,
        )
    }

    internal val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -2135962127,
        tracked = false,
    ) @Composable {
        Icon(Ph.house, contentDescription = null, tint = ToolTone.Muted)
    }

    internal val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -1129280880,
        tracked = false,
    ) @Composable {
        Icon(Ink.refresh, contentDescription = null, tint = ToolTone.Muted)
    }

    internal val lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1288500913,
        tracked = false,
    ) @Composable {
        Icon(Ink.chevronLeft, contentDescription = null, tint = ToolTone.Ink)
    }

    internal val lambda5: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -841758054,
        tracked = false,
    ) @Composable {
        Icon(Ink.chevronRight, contentDescription = null, tint = ToolTone.Ink)
    }

    internal val lambda6: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 211278713,
        tracked = false,
    ) @Composable {
        // Draws the same chevron as lambda5, but with a spoken label and the Accent tint, so it
        // cannot reuse that instance.
        Icon(
            Ink.chevronRight,
            contentDescription = stringResource(R.string.mobile_videoGo),
            tint = ToolTone.Accent,
        )
    }
}
