/*
 * Draws the Ink.refresh icon at a fixed 18 dp, tinted C.blue.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R

@Composable
internal fun TransfersRetryIcon() {
  Icon(
    Ink.refresh,
    contentDescription = stringResource(R.string.mobile_retry),
    modifier = Modifier.size(18.dp),
    tint = C.blue
  )
}
