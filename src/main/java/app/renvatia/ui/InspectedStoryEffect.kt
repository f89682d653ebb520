/*
 * When side preview is on, keeps the inspected id pointing at a story that is still in the list.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

private fun updateInspectedStory(
    sidePreview: MutableState<Boolean>,
    stories: List<StoriesApi.Story>,
    inspectedId: MutableState<String?>
) {
    if (!sidePreview.value) return
    val stillExists =
        stories.isNotEmpty() && stories.any { it.id == inspectedId.value }
    // For example, if "b" is inspected and the list is now [a, c], "a" is inspected; if the list
    // is empty, the id becomes null.
    if (!stillExists) {
        inspectedId.value = stories.firstOrNull()?.id
    }
}
