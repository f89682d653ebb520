/*
 * Two shared top-level lambdas that draw LifeArt at 36 dp, differing only in the "days" or
 * "months" key they pass.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val lifeChartsLambda1: @Composable () -> Unit = {
    LifeArt("days", Modifier.size(36.dp))
}

internal val lifeChartsLambda2: @Composable () -> Unit = {
    LifeArt("months", Modifier.size(36.dp))
}
