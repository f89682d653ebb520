/*
 * The travel feature's log: each line goes to android.util.Log and into a bounded in-memory list
 * that the log screen shows.
 */
package app.renvatia.travel.util

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppLog {
    private const val MAX = 500
    private val buffer = ArrayDeque<String>()

    /** Starts a fresh in-memory log. */
    fun init() = synchronized(buffer) { buffer.clear() }

    /** The kept lines, oldest first. */
    fun lines(): List<String> = synchronized(buffer) { buffer.toList() }

    fun i(tag: String, msg: String) { Log.i(tag, msg); add("I", tag, msg) }
    fun w(tag: String, msg: String) { Log.w(tag, msg); add("W", tag, msg) }
    fun e(tag: String, msg: String) { Log.e(tag, msg); add("E", tag, msg) }

    private fun add(level: String, tag: String, msg: String) = synchronized(buffer) {
        buffer.addLast("${SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(Date())} $level/$tag: $msg")
        if (buffer.size > MAX) buffer.removeFirst()
    }
}
