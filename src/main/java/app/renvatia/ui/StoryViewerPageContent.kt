package app.renvatia.ui

internal class StoryViewerPageContent(
    private val items: List<ViewerItem>,
    private val pager: androidx.compose.foundation.pager.PagerState,
) : kotlin.Function3<Int, androidx.compose.runtime.Composer, Int, kotlin.Unit> {
  override fun invoke(vPage: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
    var localP2 = changed
    // If the caller left vPage's bits unset, the composer is asked: 0b0100 means changed and
    // 0b0010 means the same.
    if ((localP2 and 0b0110) == 0) localP2 = localP2 or if (composer.changed(vPage)) 0b0100 else 0b0010
    // Skipping needs vPage unchanged, bit 0 clear, bit 4 set and a composer that allows skipping.
    if ((localP2 and 0b010011) == 0b010010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(
            -1156632281,
            localP2,
            -1,
            "app.renvatia.ui.StoryViewer.<anonymous>.<anonymous>.<anonymous> (StoryViewer.kt:73)",
        )
      }
      // vPage must be a valid index into items, or this throws.
      val tItem = items[vPage]
      // A video with a null url falls through to the empty group.
      if (tItem.video && tItem.url != null) {
        composer.startReplaceGroup(-1826451785)
        // Only the page the pager currently shows is active.
        VideoPane(tItem.url, active = pager.currentPage == vPage, composer, 0)
        composer.endReplaceGroup()
      } else if (tItem.url != null) {
        composer.startReplaceGroup(-1826448709)
        ZoomableImage(tItem.url, active = pager.currentPage == vPage, composer, 0)
        composer.endReplaceGroup()
      } else {
        composer.startReplaceGroup(-785281313)
        composer.endReplaceGroup()
      }
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventEnd()
      }
    }
  }
}
