/*
 * Builds the two callbacks that StoryManage gets for one story. Both write to state owned by the
 * caller: the reload counter and the inspected id.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.renvatia.net.StoriesApi

/**
 * Manage controls for one story; both callbacks trigger a reload, the second
 * also clears the inspected story.
 */
@Composable
private fun ColumnScope.StoryManageSlot(
    story: StoriesApi.Story,
    reload: MutableIntState,
    inspectedId: MutableState<String?>
) {
    // Remembered, so StoryManage gets the same lambda instance on every recomposition.
    val reloadAndDeselect: () -> Unit = remember {
        {
            reload.intValue++
        }
    }
    val resetInspectedId: () -> Unit = remember {
        {
            // Cleared before the reload bump, so the reload runs with no story inspected.
            inspectedId.value = null
            reload.intValue++
        }
    }
    StoryManage(
        story,
        reloadAndDeselect,
        resetInspectedId
    )
}
