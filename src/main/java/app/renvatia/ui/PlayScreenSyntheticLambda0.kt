/*
 * Bundles a context, a coroutine scope and four Compose states into one no-argument callback that,
 * when run, hands all six to one of nine handler functions chosen by an integer tag. The tag is
 * fixed when the object is built: one constructor sets it to 1, and the other three take it last
 * and differ only in the order they accept their other arguments. Whatever the chosen handler
 * returns comes back as Any?.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Shared click handler; [classId] selects which screen's handler runs. */
class PlayScreenSyntheticLambda0 : Function0<Any?> {
    /**
     * Values 0 to 7 each select a named handler; any other value, negative ones included, falls to
     * the AlbumsPane handler in the else branch.
     */
    @JvmField val classId: Int
    /**
     * Star-projected, so states of any value type are stored and passed on without any type check
     * here.
     */
    @JvmField val firstState: MutableState<*>
    @JvmField val context: Context
    @JvmField val secondState: MutableState<*>
    @JvmField val thirdState: MutableState<*>
    @JvmField val scope: CoroutineScope
    @JvmField val fourthState: MutableState<*>

    /**
     * Takes no tag and always sets 1, so objects built this way run the AddFriendSheet handler.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
    ) {
        this.classId = 1
        this.firstState = firstState
        this.context = context
        this.secondState = secondState
        this.thirdState = thirdState
        this.scope = scope
        this.fourthState = fourthState
    }

    /**
     * Arguments always go out as context, scope, then the four states in field order, whichever
     * constructor built the object.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> `PlayScreenKt$PlayScreen$53`.`$r8$lambda$gkUt4ZEkvn3N_8SFdek7xtuNKpc`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            1 -> `AddFriendSheetKt$AddFriendSheet$2`.`$r8$lambda$Je_v57ApE0tXE8vQRPw_kwVJWFY`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            2 -> `AdultSecurityKt$AdultSecurity$2$1$3$1$6`.`$r8$lambda$YQuVWhlMyrGnHTWWTwggVJ_Dx_w`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            3 -> `ChatScreensKt$NewChatSheet$3`.`$r8$lambda$1f_KTyC_9jpK3Q_FeDRM3td47oA`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            4 -> `FootagePaneKt$FootagePane$2$3$1$3`.`$r8$lambda$PdUbD8u3z6KICVRUNvUVALLvzfE`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            5 -> `FootagePaneKt$FootagePane$2$3$1$3`.`$r8$lambda$HBUyskR1q0ENEOFZ8z8l8aIiv_4`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            6 -> `FootagePaneKt$FootagePane$2$3$1$3`.`$r8$lambda$qrdG5cf2xMX_qFXse_Kw_kVFY2M`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            7 -> `GpsSheetsKt$LiveShareSheet$6`.`$r8$lambda$cPgBEmSD7JK91QCfRnxfYi4HgUI`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
            else -> `PhotosScreensKt$AlbumsPane$4`.`$r8$lambda$cL88kZa12gtpYn5fiFXg9YGJu70`(
                context, scope, firstState, secondState, thirdState, fourthState,
            )
        }
    }

    /**
     * The four states share one type, so swapping two of them at a call site still compiles but
     * hands the handler the wrong states.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        classId: Int,
    ) {
        this.classId = classId
        this.context = context
        this.scope = scope
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
    }

    /**
     * Same as the previous constructor except that scope comes before context.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        classId: Int,
    ) {
        this.classId = classId
        this.scope = scope
        this.context = context
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
    }

    /**
     * Here context is the fourth argument, after the first two states.
     */
    constructor(
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        context: Context,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        classId: Int,
    ) {
        this.classId = classId
        this.scope = scope
        this.firstState = firstState
        this.secondState = secondState
        this.context = context
        this.thirdState = thirdState
        this.fourthState = fourthState
    }
}
