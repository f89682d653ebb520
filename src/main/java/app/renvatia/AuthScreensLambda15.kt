/*
 * Holds a String or a Short, two Booleans, a callback or a player, and an Int, and replays them
 * into one of three composable targets when called with a Composer and an Int. Each constructor
 * fixes its own classId and maps its parameters onto the shared fields, so that invoke can cast
 * them back in the order each target takes.
 */
@file:Suppress("UNCHECKED_CAST")

package app.renvatia

import androidx.compose.runtime.Composer
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.net.StoriesApi
import app.renvatia.ui.SharedBillFormKt
import app.renvatia.ui.ShortsPlayerKt

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda15 : (Any?, Any?) -> Any? {
    val classId: Int
    val f0: Any?
    val f1: Boolean
    val f2: Boolean
    val f3: Any?
    val f4: Int
    constructor(f0: String, f1: Boolean, f2: Boolean, f3: () -> Any?, f4: Int) {
        this.classId = 0
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
    }

    /**
     * The leading Boolean goes to f1 and the String to f0, so case 1 passes f1 before f0 to
     * restore that order.
     */
    constructor(f0: Boolean, f1: String, f2: Boolean, f3: (Any?) -> Any?, f4: Int) {
        this.classId = 1
        this.f1 = f0
        this.f0 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
    }

    /**
     * The ExoPlayer is kept in f3, the slot the other constructors use for a callback, and the two
     * Booleans go to f1 and f2.
     */
    constructor(f0: StoriesApi.Short, f1: ExoPlayer, f2: Boolean, f3: Boolean, f4: Int) {
        this.classId = 2
        this.f0 = f0
        this.f3 = f1
        this.f1 = f2
        this.f2 = f3
        this.f4 = f4
    }

    /**
     * Any classId other than 0 or 1 is treated as the player case.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intVal = p2 as Int
                AuthScreensKt.`$r8$lambda$wpXAwlDYBrrMAwXdhtaLQy_LkE0`(f0 as String, f1, f2, f3 as (() -> Any?), f4, composer, intVal)
            }
            1 -> {
                val composer = p1 as Composer
                val intVal = p2 as Int
                SharedBillFormKt.`$r8$lambda$KcualVsCp940Cz2wuQ0ZjAxKcy4`(f1, f0 as String, f2, f3 as ((Any?) -> Any?), f4, composer, intVal)
            }
            else -> {
                val composer = p1 as Composer
                val intVal = p2 as Int
                ShortsPlayerKt.`$r8$lambda$uKtReFpubBgXAIH7jnUtpbkmZdc`(f0 as StoriesApi.Short, f3 as ExoPlayer, f1, f2, f4, composer, intVal)
            }
        }
    }
}
