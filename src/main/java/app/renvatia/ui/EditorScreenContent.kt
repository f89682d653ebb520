/*
 * Lays out the body of the life-post editor as either a workspace split view or a plain single
 * column. All editing state arrives as MutableState holders owned by the caller, so changes made
 * inside the editor write straight back to them. The editor composable is built once per
 * composition. It is then either handed to Panels with a preview beside it or invoked directly.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.LifeApi

import kotlinx.coroutines.CoroutineScope

/**
 * 主内容只求值一次：有工作区时放进分栏，否则单列直接渲染同一支 composable。
 */
private class EditorScreenContent(
  private val workspace: WorkspacePresentation?,
  private val post: LifeApi.Post,
  private val scope: CoroutineScope,
  private val ctx: Context,
  private val error: MutableState<String?>,
  private val title: MutableState<String>,
  private val excerpt: MutableState<String>,
  private val metaOpen: MutableState<Boolean>,
  private val cat: MutableState<String>,
  private val ageText: MutableState<String>,
  private val place: MutableState<String>,
  private val tripDate: MutableState<String>,
  private val slug: MutableState<String>,
  private val titleEn: MutableState<String>,
  private val tags: MutableState<String>,
  private val pickCover: MutableState<Boolean>,
  private val write: String,
  private val previewLabel: String,
  private val importMd: ManagedActivityResultLauncher<Array<String>, Uri?>,
  private val split: MutableState<Boolean>,
  private val preview: MutableState<Boolean>,
  private val body: MutableState<String>,
  private val editorSide: MutableState<Boolean>,
  private val sections: MutableState<List<LifeApi.Section>>,
  private val editingArticle: MutableState<Pair<LifeApi.Section, LifeApi.Article>?>,
  private val published: MutableState<Boolean>,
  private val busy: MutableState<Boolean>,
) {
  @Composable operator fun invoke(screen: ColumnScope) = with(screen) {
    // The positional arguments after post must match editorContent's parameter order. Several
    // share the type MutableState<String>, so swapping two of them would still compile.
    val content: @Composable () -> Unit = editorContent(
      post, scope, ctx, error, title, excerpt, metaOpen, cat, ageText, place, tripDate, slug, titleEn, tags, pickCover,
      write = write, previewLabel = previewLabel, importMd = importMd,
      split = split, preview = preview, body = body, editorSide = editorSide,
      sections = sections, editingArticle = editingArticle, published = published, busy = busy,
    )
    if (workspace != null) {
      // The preview gets the same title and body state holders that the editor writes to.
      val preview: @Composable () -> Unit =
        editorPreview(title = title, previewLabel = previewLabel, body = body)
      // 分栏回报的侧栏开合状态写回 editorSide
      val toggl: (Boolean) -> Unit = { editorSide.value = it }
      // Here toggl is the only link back from Panels to editorSide.
      Panels(workspace, "life-editor", null, null, preview, 400f, null, null, toggl, content)
    } else content()
  }
}
