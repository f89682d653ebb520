package app.renvatia.pen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.PenApi

// Grid cell of the shelf: tap opens the notebook, long press starts editing it.
private fun NotebookItem(
    items: List<PenApi.Notebook>,
    onOpen: (String) -> Unit,
    editing: MutableState<PenApi.Notebook?>,
): @Composable LazyGridItemScope.(Int) -> Unit = { i ->
    val nb = items[i]
    BookCard(
        nb = nb,
        onOpen = { onOpen(nb.id) },
        onLong = { editing.value = nb },
    )
}
