/*
 * Works out the header values for a music list and passes them to MusicListHeading. The shared
 * author, the category handler and the move-shown label come from the shown tracks and the
 * permission flags, and each handler is null when its permission flag is false.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

@Composable
private fun MusicListItem(
    scope: LazyItemScope,
    title: String,
    sharedBrowse: Boolean,
    shown: List<MusicApi.Track>,
    canRename: Boolean,
    category: MutableState<Track?>,
    canMoveShown: Boolean,
    categoryMenu: MutableState<Track?>,
    moveShownOpen: MutableState<Boolean>,
) {
    // 공유 목록이면 첫 곡의 공유자 이름(비어 있으면 @아이디)을 표시
    val sharedAuthor = if (sharedBrowse) shown.firstOrNull()?.let {
        // A blank sharedName becomes null, so for example a blank name with sharedFrom "abc" shows
        // "@abc".
        it.sharedName?.ifBlank { null } ?: "@${it.sharedFrom}"
    } else null
    // The lambda reads category.value when it is clicked, not when it is created, so it copies
    // whichever track is current at that moment into categoryMenu.
    val onCategoryClick = if (canRename) remember(category) {
        { categoryMenu.value = category.value }
    } else null
    // The label count is the number of tracks currently shown, not the full list.
    val moveShownLabele = stringResource(R.string.mobile_playMoveShown, shown.size.toString())
    val onMoveShownClick = if (canMoveShown) remember {
        { moveShownOpen.value = true }
    } else null
    MusicListHeading(
        title,
        sharedAuthor,
        onCategoryClick,
        moveShownLabele,
        onMoveShownClick,
    )
}
