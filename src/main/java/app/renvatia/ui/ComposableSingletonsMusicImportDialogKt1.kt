/*
 * Renders the mobile_playYouTubeDownload string in C.blueText as RowScope content, so it can fill
 * a row-scoped slot such as a button's content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicImportDialogKt1 {
  @Composable
  operator fun RowScope.invoke() {
    Text(text = stringResource(R.string.mobile_playYouTubeDownload), color = C.blueText)
  }
}
