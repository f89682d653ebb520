/*
 * Bundles the values one screen action needs into a single callable object and runs the matching
 * handler when it is invoked. Each constructor copies its arguments into the nine untyped slots in
 * its own order and, except for the two Int-taking ones, fixes classId. invoke() then switches on
 * classId, casts each slot back to the type that branch expects, and forwards them to that
 * handler's onClick. Only branch 0 runs its own logic, which saves an edited movie. For any branch
 * to work, the slot layout a constructor writes must match what the branch for its classId reads
 * back.
 */
package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.net.AdultApi
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.CycleApi
import app.renvatia.net.MusicApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi
import kotlinx.coroutines.CoroutineScope

// Shared action holder; classId selects which handler invoke() runs with the captured values.
class PlayScreenMovieMenu3Lambda0 : () -> Any? {
    /**
     * The slots are typed Any? so one class can carry values for every handler. A slot's meaning
     * depends on classId; for example, callback holds a function for some branches and a state
     * object for others.
     */
    var context: Any? = null
    /**
     * Usually carries the branch's domain object, such as a movie, category, friend or
     * conversation, but for classId 4 it holds a String and for classId 7 a MutableState.
     */
    var payload: Any? = null
    var thirdState: Any? = null
    var fourthState: Any? = null
    var firstState: Any? = null
    var secondState: Any? = null
    var scope: Any? = null
    var callback: Any? = null
    var fifthState: Any? = null
    /**
     * Chooses the branch in invoke(). Values outside 0..9 fall through to the else branch.
     */
    var classId: Int = 0

    /**
     * Fixes classId 4. The launcher and the three strings go into thirdState, fourthState,
     * fifthState and payload, which branch 4 casts back to ManagedActivityResultLauncher and
     * String.
     */
    constructor(
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        s: String,
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        s1: String,
        s2: String,
        function: () -> Unit,
    ) {
        classId = 4
        this.context = context
        this.thirdState = launcher
        this.fourthState = s
        this.scope = scope
        this.firstState = state
        this.secondState = state1
        this.fifthState = s1
        this.payload = s2
        this.callback = function
    }

    /**
     * Fixes classId 2. The file goes into fifthState, the folder into payload and the
     * MutableLongState into callback, matching the casts in branch 2.
     */
    constructor(
        state: MutableState<*>,
        context: Context,
        file: AdultApi.File,
        folder: AdultApi.Folder,
        scope: CoroutineScope,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableLongState,
    ) {
        classId = 2
        this.firstState = state
        this.context = context
        this.fifthState = file
        this.payload = folder
        this.scope = scope
        this.secondState = state1
        this.thirdState = state2
        this.fourthState = state3
        this.callback = state4
    }

    /**
     * Takes classId from the caller. It fills the same slots as the other Int-taking constructor
     * and differs only in argument order. That layout matches branches 0, 6, 8, 9 and else. Each
     * of those reads payload as an object, five MutableState slots, scope, context and a () ->
     * Unit callback. For example, PlayScreenMovieMenu3 passes 0 here with the movie as o.
     */
    constructor(
        state: MutableState<*>,
        context: Context,
        o: Any?,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        scope: CoroutineScope,
        function: () -> Unit,
        state4: MutableState<*>,
        i: Int,
    ) {
        classId = i
        this.firstState = state
        this.context = context
        this.payload = o
        this.secondState = state1
        this.thirdState = state2
        this.fourthState = state3
        this.scope = scope
        this.callback = function
        this.fifthState = state4
    }

    /**
     * Fixes classId 3. The friend goes into payload, and the callback slot receives a
     * MutableState, not a function, which branch 3 casts back to MutableState.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        context: Context,
        friend: ThingsApi.Friend,
        scope: CoroutineScope,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
    ) {
        classId = 3
        this.firstState = state
        this.secondState = state1
        this.thirdState = state2
        this.context = context
        this.payload = friend
        this.scope = scope
        this.fourthState = state3
        this.fifthState = state4
        this.callback = state5
    }

    /**
     * Fixes classId 1. Unlike the classId 2 constructor, the file lands in payload rather than
     * fifthState, and a MutableLongState again occupies callback.
     */
    constructor(
        file: AdultApi.File,
        state: MutableState<*>,
        state1: MutableState<*>,
        context: Context,
        scope: CoroutineScope,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableLongState,
    ) {
        classId = 1
        this.payload = file
        this.firstState = state
        this.secondState = state1
        this.context = context
        this.scope = scope
        this.thirdState = state2
        this.fourthState = state3
        this.fifthState = state4
        this.callback = state5
    }

    /**
     * Fixes classId 5. The member sits in fifthState, the conversation in payload, and callback
     * holds a one-argument function, unlike the no-argument callbacks elsewhere.
     */
    constructor(
        member: ChatApi.Member,
        state: MutableState<*>,
        state1: MutableState<*>,
        scope: CoroutineScope,
        state2: MutableState<*>,
        context: Context,
        conversation: ChatApi.Conversation,
        function: (Any?) -> Any?,
        state3: MutableState<*>,
    ) {
        classId = 5
        this.fifthState = member
        this.firstState = state
        this.secondState = state1
        this.scope = scope
        this.thirdState = state2
        this.context = context
        this.payload = conversation
        this.callback = function
        this.fourthState = state3
    }

    /**
     * Fixes classId 7. Here payload holds a MutableState rather than a domain object, which branch
     * 7 relies on when it casts payload back to MutableState.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        function: () -> Unit,
        state5: MutableState<*>,
    ) {
        classId = 7
        this.scope = scope
        this.context = context
        this.firstState = state
        this.secondState = state1
        this.thirdState = state2
        this.fourthState = state3
        this.fifthState = state4
        this.callback = function
        this.payload = state5
    }

    /**
     * Fixes classId 8. The slot layout is the same as the Int-taking constructors, with the
     * category in payload.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        category: CalendarApi.Category,
        state: MutableState<*>,
        state1: MutableState<*>,
        function: () -> Unit,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) {
        classId = 8
        this.scope = scope
        this.context = context
        this.payload = category
        this.firstState = state
        this.secondState = state1
        this.callback = function
        this.thirdState = state2
        this.fourthState = state3
        this.fifthState = state4
    }

    /**
     * Same slot assignment as the constructor that takes state first. Only the parameter order
     * differs, and classId comes from i.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        o: Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        function: () -> Unit,
        state4: MutableState<*>,
        i: Int,
    ) {
        classId = i
        this.scope = scope
        this.context = context
        this.payload = o
        this.firstState = state
        this.secondState = state1
        this.thirdState = state2
        this.fourthState = state3
        this.callback = function
        this.fifthState = state4
    }

    /**
     * Returns whatever the chosen handler's onClick returns, or Unit for branch 0. Casts to
     * generic types are unchecked, but a slot holding the wrong non-generic type, such as a String
     * where Context is expected, throws ClassCastException when this runs.
     */
    override fun invoke(): Any? {
        when (classId) {
            // No constructor fixes classId 9, so this branch is reached only when an Int-taking
            // constructor is given i = 9.
            9 -> {
                return PlayScreenTrackMenu12.onClick(
                    firstState as MutableState<*>,
                    context as Context,
                    payload as MusicApi.Track,
                    secondState as MutableState<*>,
                    thirdState as MutableState<*>,
                    fourthState as MutableState<*>,
                    scope as CoroutineScope,
                    callback as () -> Unit,
                    fifthState as MutableState<*>
                )
            }
            8 -> {
                return MoneySheetsCategoryManager1.onClick(
                    scope as CoroutineScope,
                    context as Context,
                    payload as CalendarApi.Category,
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    callback as () -> Unit,
                    thirdState as MutableState<*>,
                    fourthState as MutableState<*>,
                    fifthState as MutableState<*>
                )
            }
            7 -> {
                return CycleSheetsPillSheet1.onClick(
                    scope as CoroutineScope,
                    context as Context,
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    thirdState as MutableState<*>,
                    fourthState as MutableState<*>,
                    fifthState as MutableState<*>,
                    callback as () -> Unit,
                    payload as MutableState<*>
                )
            }
            // Like branch 9, classId 6 is reached only through an Int-taking constructor, with
            // payload holding a CycleApi.Larc.
            6 -> {
                return CycleSheetsLarcSheet1.onClick(
                    scope as CoroutineScope,
                    context as Context,
                    payload as CycleApi.Larc,
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    thirdState as MutableState<*>,
                    fourthState as MutableState<*>,
                    callback as () -> Unit,
                    fifthState as MutableState<*>
                )
            }
            // Reads fifthState as the member and payload as the conversation, the reverse of the
            // usual object-in-payload layout.
            5 -> {
                return ChatScreensChatInfoSheet21162.onClick(
                    fifthState as ChatApi.Member,
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    scope as CoroutineScope,
                    thirdState as MutableState<*>,
                    context as Context,
                    payload as ChatApi.Conversation,
                    callback as (Any?) -> Unit,
                    fourthState as MutableState<*>
                )
            }
            4 -> {
                return ChatMediaLocationSheet1.onClick(
                    context as Context,
                    thirdState as ManagedActivityResultLauncher<*, *>,
                    fourthState as String,
                    scope as CoroutineScope,
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    fifthState as String,
                    payload as String,
                    callback as () -> Unit
                )
            }
            // The last argument comes from the callback slot but is cast to MutableState, because
            // constructor 3 stored a state object there.
            3 -> {
                return BillsSheetsBillSettings42.onClick(
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    thirdState as MutableState<*>,
                    context as Context,
                    payload as ThingsApi.Friend,
                    scope as CoroutineScope,
                    fourthState as MutableState<*>,
                    fifthState as MutableState<*>,
                    callback as MutableState<*>
                )
            }
            // Reads the file from fifthState and the folder from payload, the layout written by
            // the classId 2 constructor.
            2 -> {
                return AdultShelfAdultVault82.onClick(
                    firstState as MutableState<*>,
                    context as Context,
                    fifthState as AdultApi.File,
                    payload as AdultApi.Folder,
                    scope as CoroutineScope,
                    secondState as MutableState<*>,
                    thirdState as MutableState<*>,
                    fourthState as MutableState<*>,
                    callback as MutableLongState
                )
            }
            // Reads the file from payload, the layout written by the classId 1 constructor.
            1 -> {
                return AdultShelfAdultVault42.onClick(
                    payload as AdultApi.File,
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    context as Context,
                    scope as CoroutineScope,
                    thirdState as MutableState<*>,
                    fourthState as MutableState<*>,
                    fifthState as MutableState<*>,
                    callback as MutableLongState
                )
            }
            // Saves the edited movie in place instead of delegating, using the layout written by
            // an Int-taking constructor: editor flag in firstState, title, year and catalog text
            // in secondState to fourthState, and the error text in fifthState.
            0 -> {
                val movie = payload as MusicApi.Movie
                // The edit flag is set to false as soon as the click runs, before the update block
                // is handed to movieMenuAct.
                setMovieMenuEditOpen(firstState as MutableState<Boolean?>, false)
                val context = context as Context
                val scope = scope as CoroutineScope
                val onChanged = callback as () -> Unit
                val errorState = fifthState as MutableState<String?>
                val titleState = secondState as MutableState<String?>
                val yearState = thirdState as MutableState<String?>
                val catalogState = fourthState as MutableState<String?>
                // The lambda builds and sends the update. It is passed to movieMenuAct together
                // with scope, onChanged and the error state.
                movieMenuAct(scope, onChanged, errorState) {
                    val id = movie.id
                    // Surrounding whitespace is dropped, so "  Alien " is sent as "Alien".
                    val s =
                        movieMenuTitle(titleState)
                            .trim()
                    // "1979" becomes 1979, while "" or "19x9" become null, so an unparsable year
                    // is sent as null instead of raising an error.
                    val releaseYear =
                        movieMenuYear(yearState)
                            .toIntOrNull()
                    val note =
                        movieMenuCatalog(
                            catalogState
                        )
                    // A movie with a non-null sharedFrom is updated with catalog = null, whatever
                    // the catalog field contains. Only non-shared movies send the note text.
                    val p =
                        if (movie.sharedFrom != null) null else note
                    MusicApi.updateMovie(
                        context,
                        id,
                        s,
                        releaseYear,
                        catalog = p
                    )
                }
                // The click returns Unit, not the result of movieMenuAct.
                return Unit
            }
            else -> {
                // Handles every classId outside 0..9, including negative values, using the same
                // slot layout as branches 6 and 8, with a VehicleApi.Entry in payload.
                return TravelCostsEntrySheet1.onClick(
                    scope as CoroutineScope,
                    context as Context,
                    payload as VehicleApi.Entry,
                    firstState as MutableState<*>,
                    secondState as MutableState<*>,
                    thirdState as MutableState<*>,
                    fourthState as MutableState<*>,
                    callback as () -> Unit,
                    fifthState as MutableState<*>
                )
            }
        }
    }
}
