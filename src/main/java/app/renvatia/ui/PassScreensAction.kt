/*
 * Bundles the click actions of many screens into one callable type. Each secondary constructor
 * stores its eight captures in the shared slots (primary, subject, holder, detail, extra, state,
 * otherState, context) and fixes classId. invoke later reads classId and casts the slots back to
 * the types that screen's action needs. The slot a value goes into differs by screen, so each
 * constructor's layout must match the casts in its branch of invoke. If they do not match, the
 * cast throws when the handler runs, not when it is built.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import app.renvatia.net.AdultApi
import app.renvatia.net.ChatApi
import app.renvatia.net.LifeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.PhotosApi
import app.renvatia.net.StoriesApi
import app.renvatia.net.ThingsApi

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope

/**
 * Click handler shared by several screens. Each constructor stores its captures
 * and sets [classId], which picks the screen action that [invoke] runs.
 */
class PassScreensAction : () -> Any? {
  /**
   * Chosen once by the constructor and never changed. Values 0 to 11 select their own branch in
   * invoke. Every other value, including the 12 set by the settings constructor, falls to the else
   * branch.
   */
  val classId: Int
  val state: MutableState<*>
  val context: Context
  /**
   * Slot whose type depends on classId. It is a CoroutineScope for most screens, but the grant for
   * 1, the person for 2, the pass for 6 and the nullable Double for 11.
   */
  val primary: Any?
  val subject: Any?
  val otherState: MutableState<*>
  /**
   * Usually a MutableState. It holds the bill for 2, the scope for 11 and a Function0 for 4, so
   * its declared type is Any?.
   */
  val holder: Any?
  val detail: Any?
  val extra: Any?

  constructor(
    state: MutableState<*>,
    context: Context,
    grant: AdultApi.Grant,
    scope: CoroutineScope,
    otherState: MutableState<*>,
    holder: MutableState<*>,
    detail: MutableState<*>,
    extra: MutableLongState
  ) {
    // Layout for the vault action: grant in primary, scope in subject, and three MutableStates
    // plus one MutableLongState in holder, detail and extra. Branch 1 casts them back in that
    // order.
    classId = 1
    this.state = state
    this.context = context
    primary = grant
    subject = scope
    this.otherState = otherState
    this.holder = holder
    this.detail = detail
    this.extra = extra
  }

  /**
   * Returns whatever the selected screen action returns. Each branch casts the slots in its
   * constructor's layout and passes them in the argument order the action expects, which is not
   * always the order they were stored in.
   */
  override fun invoke(): Any? = when (classId) {
    // The category action receives extra as a Function0 and holder as a MutableState, the reverse
    // of their order in the constructor's parameter list.
    0 -> passCategoryAction(
      primary as CoroutineScope, state, context, subject as String, detail as PassCat,
      otherState, extra as Function0<*>, holder as MutableState<*>
    )
    1 -> adultVaultAction(
      state, context, primary as AdultApi.Grant, subject as CoroutineScope, otherState,
      holder as MutableState<*>, detail as MutableState<*>, extra as MutableLongState
    )
    // Here primary is the person and holder is the bill, while the scope comes from detail.
    2 -> billDetailAction(
      primary as ThingsApi.Person, context, holder as ThingsApi.Bill, subject as String,
      detail as CoroutineScope, state, otherState, extra as Function0<*>
    )
    3 -> chatInfoSheetAction(
      state, otherState, primary as CoroutineScope, holder as MutableState<*>, context,
      subject as ChatApi.Conversation, detail as Function1<*, *>, extra as MutableState<*>
    )
    // Both extra and holder are Function0 values here. Extra is passed before holder, so the two
    // callbacks must not be swapped in the constructor.
    4 -> weighDialogAction(
      primary as CoroutineScope, extra as Function0<*>, holder as Function0<*>, subject as Double?,
      context, state, detail as LocalDate, otherState
    )
    5 -> articleContentAction(
      primary as CoroutineScope, context, subject as LifeApi.Section, detail as LifeApi.Article,
      state, otherState, extra as Function1<*, *>, holder as MutableState<*>
    )
    6 -> membersPaneAction(
      state, otherState, context, primary as PassApi.Pass, subject as PassApi.Member,
      detail as CoroutineScope, holder as MutableState<*>, extra as MutableState<*>
    )
    7 -> albumsRootAction(
      primary as CoroutineScope, context, subject as PhotosApi.Album, state, otherState,
      holder as MutableState<*>, detail as MutableState<*>, extra as MutableState<*>
    )
    8 -> playScreenAction(
      primary as CoroutineScope, state, context, subject as String, otherState,
      holder as MutableState<*>, detail as MutableState<*>, extra as MutableState<*>
    )
    9 -> trackMenuAction(
      primary as CoroutineScope, context, subject as MusicApi.Track, state, otherState,
      extra as Function0<*>, holder as MutableState<*>, detail as MutableState<*>
    )
    10 -> shortsFeedAction(
      primary as CoroutineScope, context, subject as StoriesApi.Short, state, extra as Function0<*>,
      otherState, holder as MutableState<*>, detail as MutableState<*>
    )
    // Worked case: building with value 3.5 and a scope stores primary = 3.5 and holder = scope.
    // This branch then passes 3.5 as the first argument and the scope as the second.
    11 -> odometerSheetAction(
      primary as Double?, holder as CoroutineScope, state, otherState, detail as Function2<*, *, *>,
      context, subject as String, extra as Function0<*>
    )
    else -> settingsScreenAction(
      primary as CoroutineScope, state, otherState, context, holder as MutableState<*>,
      subject as MutableState<*>, extra as Function0<*>, detail as MutableState<*>
    )
  }

  /**
   * Members layout: the pass and member go in primary and subject, and the scope goes in detail
   * rather than primary.
   */
  constructor(
    state: MutableState<*>,
    otherState: MutableState<*>,
    context: Context,
    pass: PassApi.Pass,
    member: PassApi.Member,
    scope: CoroutineScope,
    holder: MutableState<*>,
    extra: MutableState<*>
  ) {
    classId = 6
    this.state = state
    this.otherState = otherState
    this.context = context
    primary = pass
    subject = member
    detail = scope
    this.holder = holder
    this.extra = extra
  }

  constructor(
    state: MutableState<*>,
    otherState: MutableState<*>,
    scope: CoroutineScope,
    holder: MutableState<*>,
    context: Context,
    conversation: ChatApi.Conversation,
    detail: Function1<*, *>,
    extra: MutableState<*>
  ) {
    classId = 3
    this.state = state
    this.otherState = otherState
    primary = scope
    this.holder = holder
    this.context = context
    subject = conversation
    this.detail = detail
    this.extra = extra
  }

  /**
   * Bill layout: the bill goes in holder and the scope in detail. The branch relies on this when
   * it casts holder to ThingsApi.Bill.
   */
  constructor(
    person: ThingsApi.Person,
    context: Context,
    bill: ThingsApi.Bill,
    text: String,
    scope: CoroutineScope,
    state: MutableState<*>,
    otherState: MutableState<*>,
    extra: Function0<*>
  ) {
    classId = 2
    primary = person
    this.context = context
    holder = bill
    subject = text
    detail = scope
    this.state = state
    this.otherState = otherState
    this.extra = extra
  }

  /**
   * Odometer layout: the nullable value goes in primary and the scope in holder. Detail keeps a
   * two-argument callback.
   */
  constructor(
    value: Double?,
    scope: CoroutineScope,
    state: MutableState<*>,
    otherState: MutableState<*>,
    detail: Function2<*, *, *>,
    context: Context,
    text: String,
    extra: Function0<*>
  ) {
    classId = 11
    primary = value
    holder = scope
    this.state = state
    this.otherState = otherState
    this.detail = detail
    this.context = context
    subject = text
    this.extra = extra
  }

  constructor(
    scope: CoroutineScope,
    context: Context,
    section: LifeApi.Section,
    article: LifeApi.Article,
    state: MutableState<*>,
    otherState: MutableState<*>,
    extra: Function1<*, *>,
    holder: MutableState<*>
  ) {
    classId = 5
    primary = scope
    this.context = context
    subject = section
    detail = article
    this.state = state
    this.otherState = otherState
    this.extra = extra
    this.holder = holder
  }

  constructor(
    scope: CoroutineScope,
    context: Context,
    track: MusicApi.Track,
    state: MutableState<*>,
    otherState: MutableState<*>,
    extra: Function0<*>,
    holder: MutableState<*>,
    detail: MutableState<*>
  ) {
    classId = 9
    primary = scope
    this.context = context
    subject = track
    this.state = state
    this.otherState = otherState
    this.extra = extra
    this.holder = holder
    this.detail = detail
  }

  constructor(
    scope: CoroutineScope,
    context: Context,
    album: PhotosApi.Album,
    state: MutableState<*>,
    otherState: MutableState<*>,
    holder: MutableState<*>,
    detail: MutableState<*>,
    extra: MutableState<*>
  ) {
    classId = 7
    primary = scope
    this.context = context
    subject = album
    this.state = state
    this.otherState = otherState
    this.holder = holder
    this.detail = detail
    this.extra = extra
  }

  constructor(
    scope: CoroutineScope,
    context: Context,
    short: StoriesApi.Short,
    state: MutableState<*>,
    extra: Function0<*>,
    otherState: MutableState<*>,
    holder: MutableState<*>,
    detail: MutableState<*>
  ) {
    classId = 10
    primary = scope
    this.context = context
    subject = short
    this.state = state
    this.extra = extra
    this.otherState = otherState
    this.holder = holder
    this.detail = detail
  }

  constructor(
    scope: CoroutineScope,
    state: MutableState<*>,
    context: Context,
    text: String,
    otherState: MutableState<*>,
    holder: MutableState<*>,
    detail: MutableState<*>,
    extra: MutableState<*>
  ) {
    classId = 8
    primary = scope
    this.state = state
    this.context = context
    subject = text
    this.otherState = otherState
    this.holder = holder
    this.detail = detail
    this.extra = extra
  }

  /**
   * Weigh-dialog layout: the date goes in detail and the nullable value in subject. Holder keeps a
   * callback here instead of state.
   */
  constructor(
    scope: CoroutineScope,
    extra: Function0<*>,
    holder: Function0<*>,
    value: Double?,
    context: Context,
    state: MutableState<*>,
    date: LocalDate,
    otherState: MutableState<*>
  ) {
    classId = 4
    primary = scope
    this.extra = extra
    this.holder = holder
    subject = value
    this.context = context
    this.state = state
    detail = date
    this.otherState = otherState
  }

  constructor(
    scope: CoroutineScope,
    state: MutableState<*>,
    context: Context,
    text: String,
    cat: PassCat,
    otherState: MutableState<*>,
    extra: Function0<*>,
    holder: MutableState<*>
  ) {
    classId = 0
    primary = scope
    this.state = state
    this.context = context
    subject = text
    detail = cat
    this.otherState = otherState
    this.extra = extra
    this.holder = holder
  }

  /**
   * Settings layout. Subject holds a MutableState here, and no branch of invoke matches 12, so
   * this one runs through else.
   */
  constructor(
    scope: CoroutineScope,
    state: MutableState<*>,
    otherState: MutableState<*>,
    context: Context,
    holder: MutableState<*>,
    subject: MutableState<*>,
    extra: Function0<*>,
    detail: MutableState<*>
  ) {
    classId = 12
    primary = scope
    this.state = state
    this.otherState = otherState
    this.context = context
    this.holder = holder
    this.subject = subject
    this.extra = extra
    this.detail = detail
  }
}
