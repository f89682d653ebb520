/*
 * Renders one section's articles as tappable rows inside a section card. Tapping a row stores the
 * section and article pair in editingArticle, the caller's state that decides what gets edited.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.ListRow

// 专栏卡片内容：列出 section 的文章，点一行即进入该篇编辑
private class SectionArticleList(
  private val sec: LifeApi.Section,
  private val editingArticle: MutableState<Pair<LifeApi.Section, LifeApi.Article>?>,
) {
  @Composable operator fun invoke(sectionCard: ColumnScope) = with(sectionCard) {
    // Rows follow the order of sec.articles. A missing title shows a dash. The subtitle is the
    // first non-blank content line, cut to 60 characters: content of "\n\nHello" gives "Hello".
    sec.articles.forEach { a ->
      ListRow(
        a.title ?: "—",
        subtitle = a.content?.lineSequence()?.firstOrNull { it.isNotBlank() }?.take(60),
        onClick = { editingArticle.value = sec to a },
      )
    }
    // An empty list shows only the placeholder text.
    if (sec.articles.isEmpty()) {
      Text(stringResource(R.string.common_nothingYet), modifier = Modifier.padding(S.md), color = C.muted, style = Txt.sm)
    }
  }
}
