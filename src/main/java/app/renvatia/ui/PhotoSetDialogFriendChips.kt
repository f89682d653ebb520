/*
 * Draws one toggle chip per friend inside a flow row, marking chosen ones with a check and
 * selected state. The chosen id set is shared with the save action, which turns it into handles.
 * All chips are disabled while busy.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.ChatApi
import app.renvatia.ui.kit.SmallButton

/**
 * Friend chips on PhotoSet
 * ([PhotoSetDialog]) - tapping a chip toggles that friend in the chosen set.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
private class PhotoSetDialogFriendChips(
  private val list: List<ChatApi.Person>,
  private val chosen: MutableState<Set<String>>,
  private val busy: MutableState<Boolean>,
) {
  @Composable
  operator fun FlowRowScope.invoke() {
    list.forEach { p ->
      SmallButton(
        label = (if (p.id in chosen.value) "✓ " else "") + p.name + " @" + p.handle,
        onClick = remember(p) {
          {
            // A new set is assigned rather than changed in place, so the state sees the write. For
            // example, {a} becomes {a, b} on tapping b, and tapping a then gives {b}.
            chosen.value =
              if (p.id in chosen.value) chosen.value - p.id else chosen.value + p.id
          }
        },
        selected = p.id in chosen.value,
        enabled = !busy.value,
      )
    }
  }
}
