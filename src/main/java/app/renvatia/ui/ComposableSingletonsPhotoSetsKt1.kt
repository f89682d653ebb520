/*
 * Keeps one shared RowScope composable showing the common done label, created once and reused by
 * every caller.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object ComposableSingletonsPhotoSetsKt1 {

    val doneText: @Composable RowScope.() -> Unit = { androidx.compose.material3.Text(text = stringResource(R.string.common_done)) } 
}
