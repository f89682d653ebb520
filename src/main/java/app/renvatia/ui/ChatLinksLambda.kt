/*
 * Adapts many single-argument callbacks (list and grid builders, text, tap and toggle handlers, a
 * disposable effect) to one Function1 type. A constructor stores a numeric id plus up to six
 * captured values in fixed slots. invoke later casts those slots back and forwards them, with the
 * call's single argument last, to the top-level function the id selects. Slot use differs per id,
 * so each slot a constructor writes must hold a type that invoke's branch for that id accepts, or
 * a ClassCastException is thrown at invoke time, not at construction. The suppression lets the
 * file name internal declarations such as ContextScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.Lifecycle
import app.renvatia.net.AdultApi
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DriveApi
import app.renvatia.net.LifeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.PhotosApi
import app.renvatia.player.VideoController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.time.LocalDate
import java.util.Locale

// One Function1 shared by several lambdas; classId picks the target and the captured values sit in field0..field5.
class ChatLinksLambda : Function1<Any?, Any?> {
  /**
   * Always id 2. invoke reads field0, field1, field5, field3, field2, field4, which yields scope,
   * state, function, context, conversation, state1 in that order, so the slot numbers need not
   * follow the parameter order.
   */
  constructor(context: Context, conversation: ChatApi.Conversation, function: Function1<*, *>, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>) { this.classId = 2; this.field0 = scope; this.field1 = state; this.field5 = function; this.field3 = context; this.field2 = conversation; this.field4 = state1 }
  /**
   * Always id 3. The Drive file goes in field0 and the coroutine scope in field5, as the id 3
   * branch casts them, and the submitted text is appended as the last argument.
   */
  constructor(context: Context, file: DriveApi.File, map: LinkedHashMap<*, *>, scope: CoroutineScope, function: Function0<*>, state: MutableState<*>) { this.classId = 3; this.field3 = context; this.field0 = file; this.field1 = map; this.field5 = scope; this.field4 = function; this.field2 = state }
  /**
   * The caller passes the id, while Context always lands in field3 and the three states in field5,
   * field2 and field4. Id 4 fits this shape, and so does id 12, since its field4 is a
   * MutableLongState, which is a MutableState.
   */
  constructor(context: Context, field0: Any?, field1: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, classId: Int) { this.classId = classId; this.field3 = context; this.field0 = field0; this.field1 = field1; this.field5 = state; this.field2 = state1; this.field4 = state2 }
  /**
   * Always id 22, which invoke reaches only through its else branch. field4 holds the Function0
   * and field2 the second state, so swapping them would fail the Function0 cast.
   */
  constructor(state: MutableState<*>, context: Context, track: MusicApi.Track, scope: ContextScope, function: Function0<*>, state1: MutableState<*>) { this.classId = 22; this.field0 = state; this.field3 = context; this.field1 = track; this.field5 = scope; this.field4 = function; this.field2 = state1 }
  /**
   * Always id 5. The two strings go to field1 and field5, and invoke passes field1 before field5,
   * so s stays ahead of s1 in the onTap call.
   */
  constructor(scope: PointerInputScope, list: List<*>, map: Map<*, *>, s: String, s1: String, state: MutableState<*>) { this.classId = 5; this.field0 = scope; this.field2 = list; this.field3 = map; this.field1 = s; this.field5 = s1; this.field4 = state }
  /**
   * The caller passes the id. Unlike the earlier generic constructor, field0 comes before the
   * Context. Ids 15 and 19 fit this shape, and so does id 18, because a MutableIntState is
   * accepted where field2 expects a MutableState.
   */
  constructor(field0: Any?, context: Context, field1: Any?, field5: Any?, state: MutableState<*>, state1: MutableState<*>, classId: Int) { this.classId = classId; this.field0 = field0; this.field3 = context; this.field1 = field1; this.field5 = field5; this.field2 = state; this.field4 = state1 }
  /**
   * The caller passes the id, and the Context comes third here, which suits ids 7 and 20.
   */
  constructor(field0: Any?, field1: Any?, context: Context, field5: Any?, state: MutableState<*>, state1: MutableState<*>, classId: Int) { this.classId = classId; this.field0 = field0; this.field1 = field1; this.field3 = context; this.field5 = field5; this.field2 = state; this.field4 = state1 }
  /**
   * The caller passes the id, and no Context is taken. Five untyped slots plus a state in field4
   * fit ids 9, 13, 14 and 17, and also id 10, whose field4 must be a MutableLongState.
   */
  constructor(field0: Any?, field1: Any?, field5: Any?, field2: Any?, field3: Any?, state: MutableState<*>, classId: Int) { this.classId = classId; this.field0 = field0; this.field1 = field1; this.field5 = field5; this.field2 = field2; this.field3 = field3; this.field4 = state }
  /**
   * The caller passes the id. The List goes in field2, where id 8 reads it, and field4 is untyped
   * so it can hold the Function2 that id 8 expects.
   */
  constructor(field0: Any?, list: List<*>, field1: Any?, field5: Any?, field3: Any?, field4: Any?, classId: Int) { this.classId = classId; this.field0 = field0; this.field2 = list; this.field1 = field1; this.field5 = field5; this.field3 = field3; this.field4 = field4 }
  /**
   * Always id 0. Slots follow the parameter order one to one, and the LazyListScope given to
   * invoke becomes the final argument of linkListContent.
   */
  constructor(list: ArrayList<*>, s: String, list1: List<*>, context: Context, function: Function0<*>, s1: String) { this.classId = 0; this.field0 = list; this.field1 = s; this.field2 = list1; this.field3 = context; this.field4 = function; this.field5 = s1 }
  /**
   * Always id 6. The month goes in field0 and the list in field2, matching the id 6 branch.
   */
  constructor(list: List<*>, month: LifeApi.Month, locale: Locale, s: String, state: MutableState<*>, s1: String) { this.classId = 6; this.field2 = list; this.field0 = month; this.field3 = locale; this.field1 = s; this.field4 = state; this.field5 = s1 }
  /**
   * Always id 1. The callback goes in field1, and the two states go in field5 and field4 in that
   * order.
   */
  constructor(list: List<*>, scope: CoroutineScope, context: Context, function: Function1<*, *>, state: MutableState<*>, state1: MutableState<*>) { this.classId = 1; this.field2 = list; this.field0 = scope; this.field3 = context; this.field1 = function; this.field5 = state; this.field4 = state1 }
  /**
   * Always id 21. The list is stored in field0 and the scope in field1, even though they are the
   * fourth and first parameters.
   */
  constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, list: ArrayList<*>, state1: MutableState<*>, state2: MutableState<*>) { this.classId = 21; this.field1 = scope; this.field5 = state; this.field3 = context; this.field0 = list; this.field2 = state1; this.field4 = state2 }
  /**
   * Picks the branch in invoke. Ids 0 to 21 each have their own branch, and any other value, 22
   * included, runs onTrackText.
   */
  @JvmField val classId: Int
  /**
   * field0 to field5 are untyped slots whose meaning depends on classId. They are read-only, so
   * the captured references never change after construction.
   */
  @JvmField val field0: Any?
  @JvmField val field1: Any?
  @JvmField val field2: Any?
  @JvmField val field3: Any?
  @JvmField val field4: Any?
  @JvmField val field5: Any?

  override fun invoke(p1: Any?): Any? = when (classId) {
    // Every branch casts the slots to the types its target needs, then passes p1, cast to that
    // branch's argument type, last. The target's result is returned as Any?. A non-null cast such
    // as String throws if the slot or p1 is null.
    0 -> ChatLinksKt.linkListContent(this.field0 as ArrayList<*>, this.field1 as String, this.field2 as List<*>, this.field3 as Context, this.field4 as Function0<*>, this.field5 as String, p1 as LazyListScope)
    // The cast to Function1<Any?,Any?> only checks that the object is a Function1. Its type
    // arguments are erased, so a wrong parameter type surfaces only when soundListContent calls
    // it.
    1 -> `AlarmSheetKt$SoundPicker$SoundList`.soundListContent(this.field2 as List<*>, this.field0 as CoroutineScope, this.field3 as Context, this.field1 as Function1<Any?,Any?>, this.field5 as MutableState<*>, this.field4 as MutableState<*>, p1 as LazyListScope)
    // The selected list arrives as p1. Its element type is not checked, because List<*> is a star
    // projection.
    2 -> `ChatScreensKt$ChatInfoSheet$Content`.onListSelected(this.field0 as CoroutineScope, this.field1 as MutableState<*>, this.field5 as Function1<Any?,Any?>, this.field3 as Context, this.field2 as ChatApi.Conversation, this.field4 as MutableState<*>, p1 as List<*>)
    3 -> `FilesScreenKt$FileSheet$Actions`.onTextSubmit(this.field3 as Context, this.field0 as DriveApi.File, this.field1 as LinkedHashMap<*,*>, this.field5 as CoroutineScope, this.field4 as Function0<*>, this.field2 as MutableState<*>, p1 as String)
    // For id 4, p1 must be a Boolean, so the toggle value arrives boxed through the Any?
    // parameter.
    4 -> `FootagePaneKt$FootagePane$Toggle`.onToggle(this.field3 as Context, this.field0 as CoroutineScope, this.field1 as MutableState<*>, this.field5 as MutableState<*>, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as Boolean)
    // Offset is a Kotlin value class. It travels boxed through the Any? parameter and is unboxed
    // by this cast.
    5 -> `HomeScreenKt$ActivityHeatmap$TapInput`.onTap(this.field0 as PointerInputScope, this.field2 as List<*>, this.field3 as Map<*,*>, this.field1 as String, this.field5 as String, this.field4 as MutableState<*>, p1 as Offset)
    6 -> `LifeChartsKt$LifeMonthlyChart$MonthList`.monthListContent(this.field2 as List<*>, this.field0 as LifeApi.Month, this.field3 as Locale, this.field1 as String, this.field4 as MutableState<*>, this.field5 as String, p1 as LazyListScope)
    7 -> `LifeEditorKt$EditorScreen$Body$editorContent$TextInput`.onTextChange(this.field0 as CoroutineScope, this.field1 as MutableState<*>, this.field3 as Context, this.field5 as LifeApi.Post, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as String)
    // The Int? casts accept null, so for id 8 field0 and field5 may be absent, unlike the non-null
    // casts in other branches.
    8 -> `LifeOverviewKt$LifeYearsContent$YearGrid`.yearGridContent(this.field0 as Int?, this.field2 as List<*>, this.field1 as Map<*,*>, this.field5 as Int?, this.field3 as Function1<Any?,Any?>, this.field4 as Function2<Any?,Any?,Any?>, p1 as LazyGridScope)
    9 -> `RenvaTiaVideoKt$RenvaTiaVideo$TapInput`.onTap(this.field0 as VideoController, this.field1 as PointerInputScope, this.field5 as MutableState<*>, this.field2 as MutableState<*>, this.field3 as MutableLongState, this.field4 as MutableState<*>, p1 as Offset)
    // The Ref holders are mutable boxes. The slots stay fixed, but onTouch can change the values
    // inside them between calls, and anyone else holding the same Ref sees those changes.
    10 -> `RenvaTiaVideoKt$RenvaTiaVideo$DragInput`.onTouch(this.field0 as Ref.FloatRef, this.field1 as Ref.FloatRef, this.field5 as Ref.FloatRef, this.field2 as Ref.LongRef, this.field3 as Ref.IntRef, this.field4 as MutableLongState, p1 as Offset)
    11 -> `SharedCalendarSheetKt$SharedCalendarSheet$Selection`.onEntrySelected(this.field0 as JSONObject, this.field1 as MutableState<*>, this.field3 as Context, this.field5 as MutableState<*>, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as JSONObject)
    12 -> AdultShelfKt.onFolderClick(this.field3 as Context, this.field0 as CoroutineScope, this.field1 as MutableState<*>, this.field5 as MutableState<*>, this.field2 as MutableState<*>, this.field4 as MutableLongState, p1 as AdultApi.Folder)
    13 -> BillsSheetsKt.onBillText(this.field0 as BillDraft, this.field2 as List<*>, this.field1 as Function1<Any?,Any?>, this.field5 as MutableState<*>, this.field3 as MutableState<*>, this.field4 as MutableState<*>, p1 as String)
    14 -> CalendarScreenKt.onQuickAdd(this.field0 as LocalDate, this.field1 as MutableState<*>, this.field5 as MutableState<*>, this.field2 as MutableState<*>, this.field3 as MutableState<*>, this.field4 as MutableState<*>, p1 as QuickAdd)
    15 -> CalendarSheetsKt.onChecklistText(this.field0 as MutableState<*>, this.field3 as Context, this.field1 as CalendarApi.ChecklistItem, this.field5 as ContextScope, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as String)
    16 -> FriendManageKt.onPersonAction(this.field3 as Context, this.field0 as Function1<Any?,Any?>, this.field1 as ChatApi.Person, this.field5 as MutableState<*>, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as Int)
    // For id 17, the argument is the DisposableEffectScope itself, and whatever
    // noticeLifecycleEffect returns becomes invoke's result.
    17 -> NoticeCardKt.noticeLifecycleEffect(this.field0 as Lifecycle, this.field3 as Context, this.field1 as MutableState<*>, this.field5 as MutableState<*>, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as DisposableEffectScope)
    18 -> PassScreensKt.onPassItemClick(this.field0 as ContextScope, this.field3 as Context, this.field1 as PassApi.Pass, this.field5 as PassCat, this.field2 as MutableIntState, this.field4 as MutableState<*>, p1 as PassApi.Item)
    19 -> PassScreensKt.onPassText(this.field0 as MutableState<*>, this.field3 as Context, this.field1 as PassApi.Pass, this.field5 as ContextScope, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as String)
    20 -> PhotosScreensKt.onAlbumText(this.field0 as LinkedHashMap<*,*>, this.field1 as ContextScope, this.field3 as Context, this.field5 as PhotosApi.Album, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as String)
    // For id 21, the scope is read from field1 and the list from field0, the reverse of most
    // branches.
    21 -> PlayScreenKt.onListText(this.field1 as CoroutineScope, this.field5 as MutableState<*>, this.field3 as Context, this.field0 as ArrayList<*>, this.field2 as MutableState<*>, this.field4 as MutableState<*>, p1 as String)
    else -> PlayScreenKt.onTrackText(this.field0 as MutableState<*>, this.field3 as Context, this.field1 as MusicApi.Track, this.field5 as ContextScope, this.field4 as Function0<*>, this.field2 as MutableState<*>, p1 as String)
  }
}
