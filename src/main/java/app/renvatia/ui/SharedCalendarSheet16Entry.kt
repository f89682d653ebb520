/*
 * Shows a space's member portraits when it has any faces, and otherwise a group icon with no
 * content description.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.renvatia.net.SharedCalendarApi

private class SharedCalendarSheet16Entry(
  private val entry: SharedCalendarApi.Space,
) {
  @Composable
  operator fun invoke() {
    if (entry.faces.isNotEmpty()) SharedMemberPortraits(entry.faces) else Icon(
            Ink.group,
            null,
            tint = C.iconTone
          )
  }
}
