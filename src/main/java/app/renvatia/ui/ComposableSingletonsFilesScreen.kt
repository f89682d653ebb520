package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.map.PlacePinMap

/** Lambda-1 composable singletons for [FilesScreenKt]. */
val lambda1: @Composable () -> Unit = {
    FilesScreenLambda1()
}

/** Lambda-2 composable singletons for [FilesScreenKt]: a pin map of the given coordinates. */
val lambda2: @Composable (Double, Double, Modifier) -> Unit = { lat, lng, m ->
    PlacePinMap(
        lat,
        lng,
        m
    )
}

/** Lambda-3 composable singletons for [FilesScreenKt]. */
val lambda3: @Composable () -> Unit = {
    Icon(
        Ink.add,
        contentDescription = null,
    )
}

/** Lambda-4 composable singletons for [FilesScreenKt]. */
val lambda4: @Composable () -> Unit = {
    Icon(
        Ink.play,
        contentDescription = stringResource(R.string.mobile_torrentPlay),
        tint = C.onBlue,
    )
}

/** Lambda-5 composable singletons for [FilesScreenKt]. */
val lambda5: @Composable () -> Unit = {
    FilesScreenLambda10()
}

/** Lambda-6 composable singletons for [FilesScreenKt]. */
val lambda6: @Composable () -> Unit = {
    FilesScreenLambda11()
}

/** Lambda-7 composable singletons for [FilesScreenKt]. */
val lambda7: @Composable RowScope.() -> Unit = {
    FilesScreenLambda12(this)
}

/** Lambda-8 composable singletons for [FilesScreenKt]. */
val lambda8: @Composable RowScope.() -> Unit = {
    FilesScreenLambda13(this)
}

/** Lambda-9 composable singletons for [FilesScreenKt]. */
val lambda9: @Composable () -> Unit = {
    FilesScreenLambda14()
}

/** Lambda-10 composable singletons for [FilesScreenKt]. */
val lambda10: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_save),
        color = C.blue,
    )
}

/** Lambda-11 composable singletons for [FilesScreenKt]. */
val lambda11: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_cancel),
        color = C.muted,
    )
}

/** Lambda-12 composable singletons for [FilesScreenKt]. */
val lambda12: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.mobile_filesFolderName),
        style = Txt.sm,
    )
}

/** Lambda-13 composable singletons for [FilesScreenKt]. */
val lambda13: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_delete),
        color = C.red,
    )
}

/** Lambda-14 composable singletons for [FilesScreenKt]. */
val lambda14: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_cancel),
        color = C.muted,
    )
}
