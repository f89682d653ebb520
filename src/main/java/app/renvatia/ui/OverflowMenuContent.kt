/*
 * Fills an open dropdown with two entries that edit state owned by the caller. Each click first
 * closes the menu by setting overflow to false, then either toggles search or opens the info
 * panel.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ColumnScope.OverflowMenuContent(
    overflow: MutableState<Boolean>,
    searching: MutableState<Boolean>,
    query: MutableState<String>,
    infoOpen: MutableState<Boolean>,
) {
    // Search flips searching and always clears query, so a search starts or ends with empty text.
    // For example, searching true with query "ab" becomes false with "".
    DropdownMenuItem(text = { Text("Search") }, onClick = {
        overflow.value = false
        searching.value = !searching.value; query.value = ""
    }, leadingIcon = { Icon(Icons.Rounded.Search, null) })
    DropdownMenuItem(text = { Text("Chat info") }, onClick = {
        overflow.value = false; infoOpen.value = true
    }, leadingIcon = { Icon(Icons.Rounded.People, null) })
}
