/*
 * Pointer-input extension that suspends in detectTapGestures and calls clearFocus on the caller's
 * FocusManager for every tap.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

/** Clears focus (dismissing the keyboard) on any tap in the entry
 *  viewer. */
internal suspend fun PointerInputScope.detectEntryViewerTaps(focus: FocusManager) {
    detectTapGestures(onTap = { focus.clearFocus() })
}
