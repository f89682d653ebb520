/*
 * Adapts a page renderer of the form (index, composer, flags) to the four-argument content slot of
 * a horizontal pager. It passes the page index on and drops the pager scope, wrapping the call in
 * trace events when tracing is on.
 */
package app.renvatia.ui

internal class StoryViewerHorizontalPage(
    private val page: kotlin.Function3<Int, androidx.compose.runtime.Composer, Int, kotlin.Unit>,
) :
    kotlin.jvm.functions.Function4<
        androidx.compose.foundation.pager.PagerScope,
        Int,
        androidx.compose.runtime.Composer,
        Int,
        kotlin.Unit,
    > {
  override fun invoke(
      pagerScope: androidx.compose.foundation.pager.PagerScope,
      userIndex: Int,
      composer: androidx.compose.runtime.Composer,
      changed: Int,
  ) {
    if (androidx.compose.runtime.isTraceInProgress()) {
      androidx.compose.runtime.traceEventStart(
          277190755,
          changed,
          -1,
          "app.renvatia.ui.StoryViewer.<anonymous>.<anonymous>.<anonymous> (StoryViewer.kt:79)",
      )
    }
    // Shifting right by 3 drops the pager scope's change bits, so the index's bits land in the
    // slot the renderer reads, and 48 is always added. For example, changed = 32 gives (32 shr 3)
    // and 14 = 4, and 48 or 4 = 52.
    page.invoke(userIndex, composer, 48 or (changed shr 3 and 14))
    if (androidx.compose.runtime.isTraceInProgress()) {
      androidx.compose.runtime.traceEventEnd()
    }
  }
}
