/*
 * Packs up to thirteen captured values into one single-argument callback shared by four screens;
 * the constructor chosen sets classId, and invoke casts the stored slots back to the types its
 * handler expects, reorders them into that handler's parameter order and appends the call
 * argument. A slot's meaning depends on the branch: first is a CoroutineScope for classId 0, a
 * List for 1 and 2, and a WebView for 3. Only context, second, third, fifth and sixth are typed
 * fields.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.webkit.Profile
import app.renvatia.net.YouTubeAutoConnect
import kotlinx.coroutines.CoroutineScope

/** Shared holder for several one-argument callbacks across screens; [classId] selects the handler. */
class AccountSettingsLambda9 : (Any?) -> Any? {
    val classId: Int
    val first: Any?
    val second: MutableState<*>
    val third: MutableState<*>
    val context: Context
    val fifth: MutableState<*>
    val sixth: MutableState<*>
    val seventh: Any?
    val eighth: Any?
    val ninth: Any?
    val tenth: Any?
    val eleventh: Any?
    val twelfth: Any?
    val thirteenth: Any?

    constructor(context: Context, second: MutableState<*>, third: MutableState<*>, fifth: MutableState<*>,
                sixth: MutableState<*>, seventh: MutableState<*>, eighth: MutableState<*>, ninth: MutableState<*>,
                tenth: MutableState<*>, eleventh: MutableState<*>, twelfth: MutableState<*>, thirteenth: MutableState<*>,
                first: CoroutineScope) {
        // Account variant, classId 0: first holds the scope and every other slot a MutableState,
        // matching the casts in the first branch.
        this.classId = 0
        this.first = first
        this.second = second
        this.third = third
        this.context = context
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
        this.ninth = ninth
        this.tenth = tenth
        this.eleventh = eleventh
        this.twelfth = twelfth
        this.thirteenth = thirteenth
    }

    override fun invoke(value: Any?): Any? {
        // The constructors only ever set classId to 0 through 3, so the else arm serves classId 3.
        return when (classId) {
            // The argument arrives as Any? and is cast to Uri, so a null or non-Uri value throws
            // before onAccountUriPicked runs.
            0 -> onAccountUriPicked(first as CoroutineScope, second, third, context, fifth, sixth,
                seventh as MutableState<*>, eighth as MutableState<*>, ninth as MutableState<*>, tenth as MutableState<*>,
                eleventh as MutableState<*>, twelfth as MutableState<*>, thirteenth as MutableState<*>, value as Uri)
            // Gallery branch: the scope sits in twelfth and thirteenth is a MutableLongState,
            // while the argument is cast to a LazyStaggeredGridScope.
            1 -> adultVaultGallery(first as List<*>, eleventh as List<*>, twelfth as CoroutineScope, context, second,
                third, fifth, thirteenth as MutableLongState, sixth, seventh as MutableState<*>, eighth as MutableState<*>,
                ninth as MutableState<*>, tenth as MutableState<*>, value as LazyStaggeredGridScope)
            // Music branch: first, tenth and eleventh are lists, twelfth a map and thirteenth the
            // scope.
            2 -> playScreenMusicContent(first as List<*>, tenth as List<*>, eleventh as List<*>, twelfth as Map<*, *>,
                second, third, thirteenth as CoroutineScope, context, fifth, sixth, seventh as MutableState<*>,
                eighth as MutableState<*>, ninth as MutableState<*>, value as LazyListScope)
            else -> youTubeBrowserContext(first as WebView, seventh as Profile, eighth as YouTubeLoginMemory.Browser,
                second, third, fifth, context, ninth as String, tenth as YouTubeAutoConnect, eleventh as State<*>,
                twelfth as MutableIntState, sixth, thirteenth as State<*>, value as Context)
        }
    }

    /**
     * Browser variant, classId 3: ninth is a plain String, eleventh and thirteenth are read-only
     * State values and twelfth a MutableIntState, and invoke receives a Context as its argument.
     */
    constructor(eighth: YouTubeLoginMemory.Browser, second: MutableState<*>, third: MutableState<*>,
                fifth: MutableState<*>, seventh: Profile, first: WebView, context: Context, ninth: String,
                tenth: YouTubeAutoConnect, eleventh: State<*>, twelfth: MutableIntState, sixth: MutableState<*>,
                thirteenth: State<*>) {
        this.classId = 3
        this.first = first
        this.seventh = seventh
        this.eighth = eighth
        this.second = second
        this.third = third
        this.fifth = fifth
        this.context = context
        this.ninth = ninth
        this.tenth = tenth
        this.eleventh = eleventh
        this.twelfth = twelfth
        this.sixth = sixth
        this.thirteenth = thirteenth
    }

    /**
     * Music variant, classId 2; unlike the gallery variant, the scope goes into thirteenth instead
     * of twelfth.
     */
    constructor(first: List<*>, tenth: List<*>, eleventh: List<*>, twelfth: Map<*, *>, second: MutableState<*>,
                third: MutableState<*>, thirteenth: CoroutineScope, context: Context, fifth: MutableState<*>,
                sixth: MutableState<*>, seventh: MutableState<*>, eighth: MutableState<*>, ninth: MutableState<*>) {
        this.classId = 2
        this.first = first
        this.tenth = tenth
        this.eleventh = eleventh
        this.twelfth = twelfth
        this.second = second
        this.third = third
        this.thirteenth = thirteenth
        this.context = context
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
        this.ninth = ninth
    }

    /**
     * Gallery variant, classId 1; thirteenth must be a MutableLongState because invoke casts it
     * back to that type.
     */
    constructor(first: List<*>, twelfth: CoroutineScope, context: Context, eleventh: List<*>, second: MutableState<*>,
                third: MutableState<*>, fifth: MutableState<*>, thirteenth: MutableLongState, sixth: MutableState<*>,
                seventh: MutableState<*>, eighth: MutableState<*>, ninth: MutableState<*>, tenth: MutableState<*>) {
        this.classId = 1
        this.first = first
        this.eleventh = eleventh
        this.twelfth = twelfth
        this.context = context
        this.second = second
        this.third = third
        this.fifth = fifth
        this.thirteenth = thirteenth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
        this.ninth = ninth
        this.tenth = tenth
    }
}
