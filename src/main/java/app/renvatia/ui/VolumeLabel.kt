/*
 * Labels the mute toggle according to the current volume.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun RowScope.VolumeLabel(volume: Float) {
    // Any positive volume offers mute, and zero or below offers unmute.
    Text(stringResource(if (volume > 0f) R.string.mobile_videoMute else R.string.mobile_videoUnmute))
}
