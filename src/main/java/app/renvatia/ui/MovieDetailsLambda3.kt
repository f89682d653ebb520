package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import app.renvatia.net.MusicApi
import app.renvatia.net.SharedCalendarApi
import kotlinx.coroutines.CoroutineScope

// Series section of the movie details list.
internal fun movieDetailsSeriesContent(
  series: MusicApi.Series,
  movie: MusicApi.Movie,
  list: List<*>,
  firstAction: () -> Unit,
  secondAction: () -> Unit,
  secondList: List<*>,
  firstCallback: (Nothing) -> Unit,
  thirdList: List<*>,
  state: MutableState<*>,
  secondCallback: (Nothing) -> Unit,
): LazyListScope.() -> Unit = {
  movieDetailsSeriesItems(
    series,
    movie,
    list,
    firstAction,
    secondAction,
    secondList,
    firstCallback,
    thirdList,
    state,
    secondCallback,
    this,
  )
}

// Grid content of a drive listing on the files screen.
internal fun filesScreenFileContent(
  listing: DriveApi.Listing,
  files: List<*>,
  firstState: MutableState<*>,
  secondState: MutableState<*>,
  thirdState: MutableState<*>,
  fourthState: MutableState<*>,
  fifthState: MutableState<*>,
  sixthState: MutableState<*>,
  seventhState: MutableState<*>,
  eighthState: MutableState<*>,
): LazyGridScope.() -> Unit = {
  filesScreenFileItems(
    listing,
    files,
    firstState,
    secondState,
    thirdState,
    fourthState,
    fifthState,
    sixthState,
    seventhState,
    eighthState,
    this,
  )
}

// Keyboard action of the expense form.
internal fun expenseFormKeyboardAction(
  scope: CoroutineScope,
  firstState: MutableState<*>,
  secondState: MutableState<*>,
  context: Context,
  thirdState: MutableState<*>,
  fourthState: MutableState<*>,
  fifthState: MutableState<*>,
  sixthState: MutableState<*>,
  seventhState: MutableState<*>,
  eighthState: MutableState<*>,
): KeyboardActionScope.() -> Unit = {
  expenseFormSubmit(
    scope,
    firstState,
    secondState,
    context,
    thirdState,
    fourthState,
    fifthState,
    sixthState,
    seventhState,
    eighthState,
    this,
  )
}

// List content of the send-to-chat sheet.
internal fun sendToChatSheetContent(
  list: List<*>,
  text: String,
  scope: CoroutineScope,
  context: Context,
  secondText: String,
  thirdText: String,
  fourthText: String,
  firstState: MutableState<*>,
  secondState: MutableState<*>,
  thirdState: MutableState<*>,
): LazyListScope.() -> Unit = {
  sendToChatSheetItems(
    list,
    text,
    scope,
    context,
    secondText,
    thirdText,
    fourthText,
    firstState,
    secondState,
    thirdState,
    this,
  )
}

// Action run for an item of a shared list.
internal fun sharedListsItemAction(
  context: Context,
  firstState: MutableState<*>,
  secondState: MutableState<*>,
  thirdState: MutableState<*>,
  fourthState: MutableState<*>,
  fifthState: MutableState<*>,
  space: SharedCalendarApi.Space,
  text: String,
  action: () -> Unit,
  scope: CoroutineScope,
): (SharedCalendarApi.ListItem) -> Unit = { item ->
  sharedListsOnItem(
    firstState,
    scope,
    secondState,
    thirdState,
    space,
    context,
    text,
    action,
    fourthState,
    fifthState,
    item,
  )
}
