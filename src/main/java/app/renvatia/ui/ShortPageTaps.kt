package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tap toggles pause, long press turns fast mode on until the finger lifts.
 */
suspend fun PointerInputScope.detectShortTaps(
    fast: MutableState<Boolean>,
    paused: MutableState<Boolean>
) {
    // onPress runs for every press, taps included. tryAwaitRelease returns after a release or a
    // cancel, so fast is always cleared once the finger lifts or the gesture is lost.
    detectTapGestures(
        onTap = { paused.value = !paused.value },
        onLongPress = { fast.value = true },
        onPress = {
            tryAwaitRelease()
            fast.value = false
        }
    )
}
