/*
 * The Pen tab's root: the notebook shelf; a tap on a notebook opens it in the notebook editor, and
 * back (or deleting the notebook) returns to the shelf, which loads its list again.
 */
package app.renvatia.pen

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

@Composable
fun PenNotesApp() {
    var open by rememberSaveable { mutableStateOf<String?>(null) }
    val id = open
    if (id == null) Shelf(onOpen = { open = it })
    else {
        BackHandler { open = null }
        NotebookEditor(id, onBack = { open = null })
    }
}
