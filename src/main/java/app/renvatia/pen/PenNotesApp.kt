/*
 * The Pen tab's root: the notebook shelf. Opening a notebook needs the notebook editor, which is
 * not in this build yet, so a tap on a card opens nothing for now.
 */
package app.renvatia.pen

import androidx.compose.runtime.Composable

@Composable
fun PenNotesApp() {
    Shelf(onOpen = {})
}
