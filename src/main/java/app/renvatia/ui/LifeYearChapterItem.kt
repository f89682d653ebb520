/*
 * Shows the grid cell for the current age as a compact chapter card. It looks up that age's post
 * and calendar year and keeps two click actions in composition memory across recompositions, then
 * hands them to LifeChapterCard. A year click reports the age; a chapter click reports the post
 * for that age (possibly null) and the age.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.renvatia.net.LifeApi

/** 年度网格中当前年龄那一格：以紧凑形式展示该年龄的章节卡片。 */
internal class LifeYearChapterItem(
    private val age: Int,
    private val chapters: Map<Int, LifeApi.Post>,
    private val birthYear: Int?,
    private val onOpenYear: (Int) -> Unit,
    private val onOpenChapter: (LifeApi.Post?, Int) -> Unit,
) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        // The body is skipped only when the masked flags equal 16 and the composer allows
        // skipping: 16 and 0x11 gives 16, but 17 gives 17, so it always runs.
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        val post = chapters[age]
        // The year is null when the birth year is unknown, otherwise birth year plus age.
        val year = birthYear?.let { it + age }

        p2.startReplaceGroup(1884980495)
        val openYearChanged = p2.changed(onOpenYear) or p2.changed(age)
        var openYear = p2.rememberedValue()
        if (openYearChanged || openYear === Composer.Empty) {
            openYear = { onOpenYear(age) }
            p2.updateRememberedValue(openYear)
        }
        p2.endReplaceGroup()

        p2.startReplaceGroup(1884981569)
        // The chapter action is rebuilt when the callback, the map instance or the age changes,
        // since it reads all three.
        val openChapterChanged = p2.changed(onOpenChapter) or p2.changedInstance(chapters) or p2.changed(age)
        var openChapter = p2.rememberedValue()
        if (openChapterChanged || openChapter === Composer.Empty) {
            openChapter = OpenChapterAction(onOpenChapter, chapters, age)
            p2.updateRememberedValue(openChapter)
        }
        p2.endReplaceGroup()

        @Suppress("UNCHECKED_CAST")
        LifeChapterCard(
            age,
            post,
            year,
            true,
            openYear as () -> Unit,
            openChapter as () -> Unit,
            p2,
            (LifeApi.Post.`$stable` shl 3) or 0xc00,
            0
        )
    }
}

private class OpenChapterAction(
    private val onOpenChapter: (LifeApi.Post?, Int) -> Unit,
    private val chapters: Map<Int, LifeApi.Post>,
    private val age: Int,
) : () -> Unit {
    override fun invoke() {
        // The post is looked up at click time, so a missing chapter reaches the callback as null.
        onOpenChapter(chapters[age], age)
    }
}
