/*
 * Chat list rows use a sealed hierarchy, so a when over Row_ must handle Day and Msg.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

/** A rendered chat row: a day separator or a message. */
sealed class Row_ {
    /** Stable identity of the row. */
    abstract val key: String
    data class Day(val label: String, override val key: String) : Row_()
    /**
     * firstOfRun and lastOfRun flag a message's position at either end of its run.
     */
    data class Msg(val m: ChatApi.Message, val firstOfRun: Boolean, val lastOfRun: Boolean, override val key: String) : Row_()
}
