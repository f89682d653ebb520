/*
 * Binds a ColumnScope lambda to a fixed scope so it can be called later without a receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Renders the tool content in the scope of its flow column.

public class InlineToolContent(private val content: @Composable() ColumnScope.() -> Unit, private val flow: androidx.compose.foundation.layout.ColumnScope) {
  @Composable
  public operator fun invoke() {
    content(flow)
  }
}
