/*
 * Carries twelve captured values for one of three composable targets and calls it with a Composer
 * and an Int. The three constructors share the same twelve fields, but each places its arguments
 * into them in a different order, and invoke undoes that per classId. Changing a field assignment
 * therefore requires changing the matching casts too. In every case the two Ints f10 and f11 are
 * passed just before the Composer.
 */
@file:Suppress("UNCHECKED_CAST")

package app.renvatia

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.player.VideoSource
import app.renvatia.ui.RenvaTiaVideoKt
import app.renvatia.ui.StoriesScreenKt

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda17 : (Any?, Any?) -> Any? {
    val classId: Int
    val f0: Any?
    val f1: Any?
    val f7: Any?
    val f8: Function<*>
    val f4: Any?
    val f5: Any?
    val f9: Any?
    val f2: Boolean
    val f6: Boolean
    val f3: (Any?) -> Any?
    val f10: Int
    val f11: Int
    /**
     * The first three functions go to f7, f8 and f4 and the next two to f5 and f9, which leaves f3
     * for the trailing one-argument callback.
     */
    constructor(source: VideoSource, modifier: Modifier, function: () -> Any?, function1: (Any?, Any?) -> Any?, function2: () -> Any?, function3: () -> Any?, function4: () -> Any?, z: Boolean, z1: Boolean, function5: (Any?) -> Any?, i: Int, i1: Int) {
        this.classId = 1
        this.f0 = source
        this.f1 = modifier
        this.f7 = function
        this.f8 = function1
        this.f4 = function2
        this.f5 = function3
        this.f9 = function4
        this.f2 = z
        this.f6 = z1
        this.f3 = function5
        this.f10 = i
        this.f11 = i1
    }

    /**
     * f0 is left for the trailing String, and storage starts at f1 with the list. The set goes to
     * f7.
     */
    constructor(list: List<*>, set: Set<*>, function: (Any?) -> Any?, function1: (Any?) -> Any?, list1: List<*>, function2: (Any?) -> Any?, z: Boolean, z1: Boolean, function3: () -> Any?, s: String, i: Int, i1: Int) {
        this.classId = 2
        this.f1 = list
        this.f7 = set
        this.f3 = function
        this.f4 = function1
        this.f5 = list1
        this.f8 = function2
        this.f2 = z
        this.f6 = z1
        this.f9 = function3
        this.f0 = s
        this.f10 = i
        this.f11 = i1
    }

    /**
     * This is the only constructor that fills f0 to f11 in parameter order.
     */
    constructor(s: String, s1: String, z: Boolean, function: (Any?) -> Any?, options: KeyboardOptions, actions: KeyboardActions, z1: Boolean, s2: String, function1: (Any?, Any?) -> Any?, guide: FieldGuide, i: Int, i1: Int) {
        this.classId = 0
        this.f0 = s
        this.f1 = s1
        this.f2 = z
        this.f3 = function
        this.f4 = options
        this.f5 = actions
        this.f6 = z1
        this.f7 = s2
        this.f8 = function1
        this.f9 = guide
        this.f10 = i
        this.f11 = i1
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The Composer cast runs before the dispatch, so a wrong p1 fails before any branch is
        // chosen.
        val composer = p1 as Composer
        return when (classId) {
            0 -> {
                val intVal = p2 as Int
                AuthScreensKt.`$r8$lambda$OaWhYSyIljk1hs50IyfY1vmXXGQ`(f0 as String, f1 as String, f2, f3, f4 as KeyboardOptions, f5 as KeyboardActions, f6, f7 as String, f8 as ((Any?, Any?) -> Any?), f9 as FieldGuide, f10, f11, composer, intVal)
            }
            1 -> {
                val intVal = p2 as Int
                // Case 1 reads f7, f8, f4, f5 and f9 in that order to rebuild the five functions
                // as the constructor received them.
                RenvaTiaVideoKt.`$r8$lambda$_tfJP5yJM6i5ouilVxNsqpdlwks`(f0 as VideoSource, f1 as Modifier, f7 as (() -> Any?), f8 as ((Any?, Any?) -> Any?), f4 as (() -> Any?), f5 as (() -> Any?), f9 as (() -> Any?), f2, f6, f3, f10, f11, composer, intVal)
            }
            else -> {
                val intVal = p2 as Int
                // The String from f0 is passed last before the Ints, matching its last position in
                // the constructor.
                StoriesScreenKt.`$r8$lambda$Z0xPs5NoOAAkyXiWTmbJC7cojXg`(f1 as List<*>, f7 as Set<*>, f3, f4 as ((Any?) -> Any?), f5 as List<*>, f8 as ((Any?) -> Any?), f2, f6, f9 as (() -> Any?), f0 as String, f10, f11, composer, intVal)
            }
        }
    }
}
