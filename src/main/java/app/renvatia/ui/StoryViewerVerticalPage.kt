/*
 * Adapts a page renderer of the form (index, composer, flags) to the four-argument content slot of
 * a vertical pager. It forwards the page index without the pager scope and brackets the call with
 * trace events while tracing is active.
 */
package app.renvatia.ui

internal class StoryViewerVerticalPage(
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
      vPage: Int,
      composer: androidx.compose.runtime.Composer,
      changed: Int,
  ) {
    if (androidx.compose.runtime.isTraceInProgress()) {
      androidx.compose.runtime.traceEventStart(
          -197313186,
          changed,
          -1,
          "app.renvatia.ui.StoryViewer.<anonymous>.<anonymous>.<anonymous> (StoryViewer.kt:78)",
      )
    }
    // The index's change bits move down three places into the renderer's first slot, and 48 is
    // always set. For example, changed = 16 gives 2 and 14 = 2, so 50 is passed.
    page.invoke(vPage, composer, 48 or (changed shr 3 and 14))
    if (androidx.compose.runtime.isTraceInProgress()) {
      androidx.compose.runtime.traceEventEnd()
    }
  }
}
