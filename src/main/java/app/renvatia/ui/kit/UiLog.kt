/*
 * Messages are dropped while no sink is installed; setting sink turns logging on from any thread.
 */
package app.renvatia.ui.kit

import kotlin.jvm.Volatile

/** UI breadcrumb log; forwards to the installed sink, if any. */
object UiLog {
    @Volatile
    var sink: ((tag: String, msg: String) -> Unit)? = null

    fun log(tag: String, msg: String) {
        sink?.invoke(tag, msg)
    }
}
