/*
 * Stores three untyped slots, one Boolean, two Ints and a class id, and on invoke casts the slots
 * to the parameter types of the composable that the class id selects. The constructors differ only
 * in which argument types they accept and in their order, and three of them fix the class id
 * themselves. The same slot holds different types in different branches, so a slot means something
 * only together with classId. index and count go unchanged to every branch, followed by the
 * composer and the token cast to Int.
 */
package app.renvatia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.renvatia.data.Repository
import app.renvatia.net.GymApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.ThingsApi
import app.renvatia.torrent.ui.lambdaDetails
import app.renvatia.ui.AppTheme
import app.renvatia.ui.lambdaAppearance
import app.renvatia.ui.lambdaBill
import app.renvatia.ui.lambdaChat
import app.renvatia.ui.lambdaGym
import app.renvatia.ui.lambdaStatus
import app.renvatia.ui.lambdaPlanner
import app.renvatia.ui.lambdaWorkouts
import app.renvatia.ui.WorkspacePresentation
import app.renvatia.ui.lambdaWorkspace
import app.renvatia.ui.kit.lambdaAutoLoad
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

// Dispatches to one of several composable bodies, chosen by [classId].
class AuthScreensLambda34 : Any, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 through 9 each name one composable, and every other value,
     * including the 10 set by one constructor, reaches lambdaAutoLoad.
     */
    val classId: Int
    /**
     * Cast to String, AppTheme, Bill, Note or WorkspacePresentation depending on classId, and
     * passed uncast in the fallback branch.
     */
    val first: Any?
    val flag: Boolean
    val second: Any?
    val third: Any?
    val index: Int
    val count: Int

    /**
     * Fixes classId to 4, so invoke calls lambdaChat with the icon before the label, even though
     * the label is stored in first. Example: (icon, "Home", true, onClick, 3, 0) becomes
     * lambdaChat(icon, "Home", true, onClick, 3, 0, composer, token).
     */
    constructor(
        second: ImageVector,
        first: String,
        flag: Boolean,
        third: Function0<Any?>,
        index: Int,
        count: Int,
    ) {
        classId = 4
        this.second = second
        this.first = first
        this.flag = flag
        this.third = third
        this.index = index
        this.count = count
    }

    /**
     * Takes classId from the caller and types third only as a function, which matches the branches
     * that cast third to Function0, Function1 or Function3.
     */
    constructor(
        first: Any?,
        second: Any?,
        flag: Boolean,
        third: Function<*>,
        index: Int,
        count: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.first = first
        this.second = second
        this.flag = flag
        this.third = third
        this.index = index
        this.count = count
    }

    /**
     * Stores the same fields as the previous constructor but takes flag before second, so the two
     * overloads have distinct signatures; whether the slots fit classId is checked only by the
     * casts in invoke.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        third: Function<*>,
        index: Int,
        count: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.index = index
        this.count = count
    }

    /**
     * Requires first to be a String and leaves third untyped, which fits branch 6, where third is
     * cast to Modifier rather than to a function.
     */
    constructor(
        first: String,
        second: Any?,
        third: Any?,
        flag: Boolean,
        index: Int,
        count: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.flag = flag
        this.index = index
        this.count = count
    }

    /**
     * Fixes classId to 1 for lambdaDetails; the callback comes before the Modifier here and is
     * stored in third, matching the cast in branch 1.
     */
    constructor(
        first: String,
        flag: Boolean,
        third: Function1<*, *>,
        second: Modifier,
        index: Int,
        count: Int,
    ) {
        classId = 1
        this.first = first
        this.flag = flag
        this.third = third
        this.second = second
        this.index = index
        this.count = count
    }

    /**
     * Fixes classId to 10, which no numbered branch matches, so invoke falls through to
     * lambdaAutoLoad and passes first as it is.
     */
    constructor(
        flag: Boolean,
        first: Any?,
        second: Function0<Any?>,
        third: Modifier,
        index: Int,
        count: Int,
    ) {
        classId = 10
        this.flag = flag
        this.first = first
        this.second = second
        this.third = third
        this.index = index
        this.count = count
    }

    override fun invoke(composer: Any?, token: Any?): Any? {
        // A slot of the wrong type raises ClassCastException only when its branch runs at invoke
        // time.
        val typedComposer = composer as Composer
        return when (classId) {
            0 ->
                lambdaForm(
                    (first as String),
                    flag,
                    (second as FieldGuide),
                    (third as Function1<Boolean, Unit>),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            // Here third is passed before second, so the callback lands ahead of the Modifier.
            1 ->
                lambdaDetails(
                    (first as String),
                    flag,
                    (third as Function1<String, Unit>),
                    (second as Modifier),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            2 ->
                lambdaAppearance(
                    (first as AppTheme),
                    flag,
                    (second as Modifier),
                    (third as Function0<Unit>),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            3 ->
                lambdaBill(
                    (first as ThingsApi.Bill),
                    (second as Function0<Unit>),
                    flag,
                    (third as Function1<List<ByteArray>, Unit>),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            4 ->
                lambdaChat(
                    (second as ImageVector),
                    (first as String),
                    flag,
                    (third as Function0<Unit>),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            5 ->
                lambdaGym(
                    (first as String),
                    (second as GymApi.Routine),
                    (third as Function0<Unit>),
                    flag,
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            6 ->
                lambdaStatus(
                    (first as String),
                    (second as String),
                    (third as Modifier),
                    flag,
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            7 ->
                lambdaPlanner(
                    (first as SharedCalendarApi.Note),
                    (second as List<LifeGoal>),
                    flag,
                    (third as Function1<Int, Unit>),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            8 ->
                lambdaWorkouts(
                    (first as String),
                    (second as Repository),
                    (third as Function0<Unit>),
                    flag,
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            9 ->
                lambdaWorkspace(
                    (first as WorkspacePresentation),
                    (second as Modifier),
                    flag,
                    (third as Function3<PaddingValues, Int, Composer?, Unit>),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
            else ->
                lambdaAutoLoad(
                    flag,
                    first,
                    (second as Function0<Unit>),
                    (third as Modifier),
                    index,
                    count,
                    typedComposer,
                    token as Int,
                )
        }
    }
}
