/*
 * A stateless function that ignores its argument and yields null; INSTANCE lets callers share one
 * object.
 */
package app.renvatia.ui

import kotlin.jvm.functions.Function1

/** Returns null for every item. */
class NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null

    companion object {
        @JvmField
        val INSTANCE = NullItemKey()
    }
}
