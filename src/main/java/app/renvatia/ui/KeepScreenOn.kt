/*
 * Sets the window's keep-screen-on flag while any KeepScreenOn is in the composition, counting
 * active holders in one file-level variable shared by every instance. The first holder adds the
 * flag, and the last disposal clears it.
 */
package app.renvatia.ui

import android.app.Activity
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/** Keeps the screen on for as long as this composable is in the composition.
 *  Reference-counted so overlapping holders don't clear the flag for each other. */
@Composable
fun KeepScreenOn() {
  val window = (LocalContext.current as? Activity)?.window ?: return
  DisposableEffect(window) {
    if (holders++ == 0) window.addFlags(FLAG_KEEP_SCREEN_ON)
    onDispose {
      if (--holders <= 0) {
        // Clamps at zero so an extra disposal cannot leave the count negative.
        holders = 0
        window.clearFlags(FLAG_KEEP_SCREEN_ON)
      }
    }
  }
}

// Main-thread only, like the composition that touches it.
private var holders = 0
