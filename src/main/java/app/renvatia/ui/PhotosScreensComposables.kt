/*
 * Holds each photos-screen content block as a composable function value, so screens pass a fixed
 * lambda to a slot instead of building one inline. Each val is initialized once, together with the
 * object, which keeps its identity the same across recompositions.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable lambda slots shared by the photos screens.
 */
internal object PhotosScreensComposables {
    /**
     * The lambdaN index does not follow the PhotosScreensLambdaN target: lambda1 forwards to
     * PhotosScreensLambda1, lambda2 to PhotosScreensLambda8, and so on.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = { PhotosScreensLambda1() }

    internal val lambda2: @Composable RowScope.() -> Unit = { PhotosScreensLambda8() }

    internal val lambda3: @Composable RowScope.() -> Unit = { PhotosScreensLambda9() }

    internal val lambda4: @Composable RowScope.() -> Unit = { PhotosScreensLambda10() }

    internal val lambda5: @Composable () -> Unit = { PhotosScreensLambda11() }

    internal val lambda6: @Composable () -> Unit = { PhotosScreensLambda12() }

    /**
     * Takes three untyped arguments and forwards them, in the same order, to
     * PhotosScreensLambda13, so callers must pass values that object accepts.
     */
    internal val lambda7: @Composable (Any?, Any?, Any?) -> Unit = { receiver, first, second -> PhotosScreensLambda13(receiver, first, second) }

    internal val lambda8: @Composable ColumnScope.() -> Unit = { PhotosScreensLambda14() }

    internal val lambda9: @Composable RowScope.() -> Unit = { PhotosScreensLambda15() }

    internal val lambda10: @Composable RowScope.() -> Unit = { PhotosScreensLambda2() }

    internal val lambda11: @Composable () -> Unit = { PhotosScreensLambda3() }

    internal val lambda12: @Composable RowScope.() -> Unit = { PhotosScreensLambda4() }

    internal val lambda13: @Composable RowScope.() -> Unit = { PhotosScreensLambda5() }

    internal val lambda14: @Composable () -> Unit = { PhotosScreensLambda6() }

    internal val lambda15: @Composable () -> Unit = { PhotosScreensLambda7() }
}
