/*
 * Renders the pane's full-width primary upload button, tagged footage-upload for UI tests, which
 * starts the stored launcher when tapped.
 */
package app.renvatia.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.SmallButton

internal class FootagePaneUploadItem(private val pick: ManagedActivityResultLauncher<Array<String>,
    *>) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    // The array passed to launch is the MIME filter, so the picker offers both video and image
    // types; the launcher's result is handled wherever it was registered.
    SmallButton(label = stringResource(R.string.footage_upload), onClick = { pick.launch(arrayOf("video/*",
        "image/*")) }, modifier = Modifier.fillMaxWidth().testTag("footage-upload"),
        primary = true)
  }
}
