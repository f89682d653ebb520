/*
 * Builds the inspector pane for one story by passing its file id, caption, preview, coordinates
 * and actions to MediaInspector. State is shared through MutableState holders supplied by the
 * caller: opening full view writes a list index into open, and opening in flow writes selected and
 * shareSel. When no story is inspected, every story field and the flow and extra actions are null.
 * The caption is the story's text unless blank, otherwise its takenAt day formatted by LocalDay.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.LocalDay
import app.renvatia.net.StoriesApi

/**
 * Slot content for the inspector pane: story metadata and actions.
 */
internal class StoriesInspectorContent(
    private val inspected: StoriesApi.Story?,
    private val stories: List<StoriesApi.Story>,
    private val ctx: Context,
    private val inspectedId: MutableState<String?>,
    private val open: MutableState<Int?>,
    private val selected: MutableState<Set<String>>,
    private val shareSel: MutableState<Boolean>,
    private val reload: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        val media = inspected
        MediaInspector(
            src = media?.fileId,
            caption = media?.caption?.takeIf { it.isNotBlank() }
                ?: media?.takenAt?.let { LocalDay.of(ctx, it) },
            previewUrl = media?.thumbUrl,
            onOpenFull = remember(stories) {
                {
                    // The position is looked up when the action runs, by the current inspectedId,
                    // so a stale or absent id gives -1 and clears open to null instead of opening
                    // a wrong story.
                    val i = stories.indexOfFirst { it.id == inspectedId.value }
                    open.value = if (i < 0) null else i
                }
            },
            onOpenInFlow = media?.let { selectedStory ->
                remember(selectedStory) { { selected.value = setOf(selectedStory.id); shareSel.value = true } }
            },
            lat = media?.lat,
            lng = media?.lng,
            aiActions = { _, _, _ -> },
            extraActions = media?.let {
                { inspectorActions(it, reload, inspectedId) }
            },
            displayContent = null,
        )
    }
}
