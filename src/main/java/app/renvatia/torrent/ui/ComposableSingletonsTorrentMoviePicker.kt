/*
 * Holds five text-label composable lambdas, each created once and reused wherever it is read.
 * Three of them take a RowScope receiver and ignore it, which matches row-scoped content slots.
 * The other two take no receiver and draw the small Txt.xs style.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.Txt

@Suppress("SameReturnValue")
internal object ComposableSingletonsTorrentMoviePicker {
    /**
     * The RowScope argument is never used. It exists only so the lambda's type is Function3 and
     * fits a row-scoped slot.
     */
    internal val lambda1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 1240567313,
        tracked = false,
    ) @Composable { _: RowScope ->
        Text(text = stringResource(R.string.mobile_torrentWithoutDetails))
    }

    internal val lambda2: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 1907949203,
        tracked = false,
    ) @Composable { _: RowScope ->
        Text(text = stringResource(R.string.common_cancel))
    }

    /**
     * Unlike the row-scoped labels, this one and lambda4 have no receiver and set the xs text
     * style explicitly.
     */
    internal val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 2088363817,
        tracked = false,
    ) @Composable {
        Text(text = stringResource(R.string.mobile_mdTitle), style = Txt.xs)
    }

    internal val lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1188411405,
        tracked = false,
    ) @Composable {
        Text(text = stringResource(R.string.mobile_mdYear), style = Txt.xs)
    }

    internal val lambda5: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 925630448,
        tracked = false,
    ) @Composable { _: RowScope ->
        Text(text = stringResource(R.string.common_search))
    }
}
