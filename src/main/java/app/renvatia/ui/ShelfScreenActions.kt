/*
 * Adds a post's action icons to the caller's header row. Taps only set caller-owned flags or pass
 * the post to onEdit, so whoever observes shareOpen and confirmDelete must open those dialogs.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.LifeApi.Post

/** Share / edit / delete icon buttons for a shelf post; chronicle posts get no delete button. */
@Composable
private fun RowScope.ShelfScreenActions(
    post: Post?,
    onEdit: (Post) -> Unit,
    shareOpen: MutableState<Boolean>,
    confirmDelete: MutableState<Boolean>,
) {
    // With no post loaded nothing is drawn, so no button can fire without a post.
    if (post == null) return
    HeaderIconBtn(
        Ink.share, { shareOpen.value = true },
        contentDescription = stringResource(R.string.year_share),
    )
    HeaderIconBtn(
        Ink.edit, { onEdit(post) },
        contentDescription = stringResource(R.string.common_edit),
    )
    // The match is exact and case-sensitive, so any other category string shows delete.
    if (post.category != "chronicle") {
        HeaderIconBtn(
            Ink.delete, { confirmDelete.value = true },
            contentDescription = stringResource(R.string.common_delete),
        )
    }
}
