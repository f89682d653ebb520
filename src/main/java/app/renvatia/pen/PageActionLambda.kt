/*
 * Builds zero-argument handlers that capture one page's info and the screen's shared Compose
 * state, so a caller can hand out a ready action instead of the full argument list.
 */
package app.renvatia.pen

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.PenApi
import kotlinx.coroutines.CoroutineScope

/** Page-action handlers as named lambdas bound to one page's [PenApi.PageInfo]. */
internal fun PageActionLambda(
    info: PenApi.PageInfo,
    view: PenCanvasView,
    paper: Paper,
    scope: CoroutineScope,
    pageLoaded: MutableState<Boolean>,
    sync: MutableState<Boolean>,
    context: Context,
    bookId: String,
    pages: MutableState<List<PenApi.PageInfo>>
) = { changePaper(info, view, paper, scope, pageLoaded, sync, context, bookId, pages) }

/**
 * This overload captures what deletePageAction takes; the states are held by reference, so each
 * call reads their current values.
 */
internal fun PageActionLambda(
    info: PenApi.PageInfo,
    scope: CoroutineScope,
    pageLoaded: MutableState<Boolean>,
    sync: MutableState<Boolean>,
    context: Context,
    changes: MutableIntState,
    saved: MutableIntState,
    pages: MutableState<List<PenApi.PageInfo>>,
    index: MutableIntState
) = { deletePageAction(info, scope, pageLoaded, sync, context, changes, saved, pages, index) }
