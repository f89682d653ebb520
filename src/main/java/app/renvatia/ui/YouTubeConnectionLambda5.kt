/*
 * Passes a Compose recomposition call on to one of three restart functions, along with the
 * captured onPaste, onSignIn, enabled, changed and defaults values and the composer and int
 * received at invoke time.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/**
 * Recomposition entry shared by three composables of the YouTube connection screen;
 * [classId] selects which one is restarted.
 */
class YouTubeConnectionLambda5(
    private val onPaste: () -> Unit,
    private val onSignIn: () -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(p1: Composer, p2: Int) {
    // Any classId other than 0 or 1, negative values included, goes to youTubeConnectionRestart2.
    when (classId) {
      0 -> youTubeConnectionRestart0(onPaste, onSignIn, enabled, changed, defaults, p1, p2)
      1 -> youTubeConnectionRestart1(onPaste, onSignIn, enabled, changed, defaults, p1, p2)
      else -> youTubeConnectionRestart2(onPaste, onSignIn, enabled, changed, defaults, p1, p2)
    }
  }
}
