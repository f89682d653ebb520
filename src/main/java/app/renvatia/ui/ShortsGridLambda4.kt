/*
 * Stores an icon, text, modifier, two flags, an action and two ints, and when called with a
 * Composer and an int hands them to one of two bodies. The two constructors take the same types
 * with the Boolean and Modifier swapped, which keeps their signatures distinct; the one used fixes
 * role.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// One composable Function2 shared by two lambdas; the constructor used sets the role.
class ShortsGridLambda4 : Function2<Any?, Any?, Any?> {
    private val role: Int
    private val icon: ImageVector
    private val text: String
    private val modifier: Modifier
    private val flag: Boolean
    private val otherFlag: Boolean
    private val action: Function0<Any?>
    private val changed: Int
    private val defaults: Int

    /**
     * Role 0 form: flag comes before modifier here, but both branches receive modifier first, then
     * flag.
     */
    constructor(
        icon: ImageVector,
        text: String,
        flag: Boolean,
        modifier: Modifier,
        otherFlag: Boolean,
        action: Function0<Any?>,
        changed: Int,
        defaults: Int
    ) {
        this.role = 0
        this.icon = icon
        this.text = text
        this.flag = flag
        this.modifier = modifier
        this.otherFlag = otherFlag
        this.action = action
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Role 1 form: modifier precedes flag, the same order that is passed on to the body.
     */
    constructor(
        icon: ImageVector,
        text: String,
        modifier: Modifier,
        flag: Boolean,
        otherFlag: Boolean,
        action: Function0<Any?>,
        changed: Int,
        defaults: Int
    ) {
        this.role = 1
        this.icon = icon
        this.text = text
        this.modifier = modifier
        this.flag = flag
        this.otherFlag = otherFlag
        this.action = action
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Any role other than 0 runs the second body; p1 and p2 must be a Composer and an Int or the
     * casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (role) {
        0 -> lambda_31BdT5FLtYNoTFNSzJbuAERAjmo(
            icon,
            text,
            modifier,
            flag,
            otherFlag,
            action,
            changed,
            defaults,
            p1 as Composer,
            p2 as Int
        )
        else -> lambda_w0ThxbzK3NcFnn2JdDuPXjq0az8(
            icon,
            text,
            modifier,
            flag,
            otherFlag,
            action,
            changed,
            defaults,
            p1 as Composer,
            p2 as Int
        )
    }
}
