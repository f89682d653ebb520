/*
 * Packs fourteen callback bodies into one function object: a constructor stores captured values in
 * five untyped slots plus a kind code, and invoke switches on kind, casts the slots and the
 * argument back to the chosen helper's types, and returns its result. Whatever slot a constructor
 * writes must be the slot invoke reads for that kind, which is why the constructors reorder their
 * arguments.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DriveApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.ThingsApi

import java.util.LinkedHashMap

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope

// Several captured lambdas share this class; kind selects the body and how the captured values are read.
class FootagePaneLambda0 private constructor(val kind: Int, val first: Any?, val second: Any?,
    val third: Any?, val fourth: Any?, val fifth: Any?) : (Any?) -> Any? {

  /**
   * Puts state2 in first, state in second, value in third, state1 in fourth and state3 in fifth;
   * with kind 4 value is read as the Set, and with kind 9 all five slots are read as MutableState.
   */
  constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
      value: Any?, state3: MutableState<*>, kind: Int) :
      this(kind, state2, state, value, state1, state3)

  /**
   * Fixed to kind 3, with text in fourth and the message in fifth, where that branch reads them.
   */
  constructor(state: State<*>, text: String, context: Context, message: ChatApi.Message,
      state1: MutableState<*>) : this(3, state, state1, context, text, message)

  constructor(note: SharedCalendarApi.Note, scope: CoroutineScope, state: MutableState<*>,
      context: Context, state1: MutableState<*>) : this(11, scope, state, context, state1, note)

  /**
   * Swaps value1 into third and value2 into second; for kind 2 this makes value the List, value1
   * the Context, value2 the String and value3 the Function1.
   */
  constructor(value: Any?, value1: Any?, value2: Any?, value3: Any?, state: State<*>,
      kind: Int) : this(kind, value, value2, value1, value3, state)

  /**
   * Swaps value2 and value3 into fourth and third; built with kind 1, value4 is read as the
   * String.
   */
  constructor(value: Any?, value1: Any?, value2: Any?, value3: Any?, value4: Any?,
      kind: Int) : this(kind, value, value1, value3, value2, value4)

  constructor(text: String, text1: String, map: LinkedHashMap<*, *>, state: MutableState<*>,
      state1: MutableState<*>) : this(5, text, state, text1, state1, map)

  constructor(scope: CoroutineScope, state: MutableState<*>, context: Context,
      listing: DriveApi.Listing, state1: MutableState<*>) :
      this(8, scope, state, context, state1, listing)

  /**
   * Keeps the arguments in order, so scope lands in first and context in third, as kinds 0 and 12
   * and the fallback branch expect.
   */
  constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, value: Any?,
      value1: Any?, kind: Int) : this(kind, scope, state, context, value, value1)

  /**
   * Casts happen here, not at construction, so a null or mismatched slot or argument fails only
   * when the callback runs; List, Set and Function1 casts check the outer type, not the elements
   * or signatures. Any kind outside 0 to 12, including negatives, reaches the Things branch.
   */
  override fun invoke(input: Any?): Any? = when (kind) {
    0 -> onFootagePicked(first as CoroutineScope, second as MutableState<*>, third as Context,
        fourth as MutableState<*>, fifth as MutableIntState, input as List<*>)
    1 -> chatListContent(first as Pair<*, *>, second as Function1<*, *>, fourth as State<*>,
        third as State<*>, fifth as String, input as LazyListScope)
    2 -> chatListRows(first as List<*>, third as Context, second as String,
        fourth as Function1<*, *>, fifth as State<*>, input as LazyListScope)
    3 -> forwardSheetItems(first as State<*>, fourth as String, third as Context,
        fifth as ChatApi.Message, second as MutableState<*>, input as LazyListScope)
    4 -> peoplePickerItems(second as MutableState<*>, fourth as MutableState<*>,
        first as MutableState<*>, third as Set<*>, fifth as MutableState<*>, input as LazyListScope)
    5 -> filesScreenTextChanged(first as String, third as String, fifth as LinkedHashMap<*, *>,
        second as MutableState<*>, fourth as MutableState<*>, input as String)
    6 -> movieBodyItems(first as List<*>, second as MutableState<*>, fourth as MutableState<*>,
        third as MutableState<*>, fifth as MutableState<*>, input as LazyGridScope)
    7 -> onCalendarActivityClick(first as Function1<*, *>, third as Function1<*, *>,
        second as MutableState<*>, fourth as MutableState<*>, fifth as MutableState<*>,
        input as CalendarApi.Activity)
    8 -> onDriveFilesPicked(first as CoroutineScope, second as MutableState<*>, third as Context,
        fifth as DriveApi.Listing, fourth as MutableState<*>, input as List<*>)
    9 -> passScreenItems(second as MutableState<*>, fourth as MutableState<*>,
        first as MutableState<*>, third as MutableState<*>, fifth as MutableState<*>,
        input as LazyListScope)
    10 -> photosGridItems(first as List<*>, second as Set<*>, fourth as Function1<*, *>,
        third as Function1<*, *>, fifth as List<*>, input as LazyGridScope)
    11 -> onNoteTextChanged(fifth as SharedCalendarApi.Note, first as CoroutineScope,
        second as MutableState<*>, third as Context, fourth as MutableState<*>, input as String)
    12 -> onStoriesPicked(first as CoroutineScope, second as MutableState<*>,
        fourth as MutableState<*>, third as Context, fifth as MutableState<*>, input as List<*>)
    else -> onThingsFilesPicked(first as CoroutineScope, second as MutableState<*>,
        third as Context, fourth as ThingsApi.Asset, fifth as String, input as List<*>)
  }
}
