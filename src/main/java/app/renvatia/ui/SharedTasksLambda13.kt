/*
 * Adapts a single-argument callback to one of three top-level functions, chosen by classId, so one
 * class can serve several call sites. The three captured values and the incoming argument are cast
 * to the types the chosen function needs. A value of the wrong type fails its cast with an
 * exception when the callback runs, not when the object is built.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.YouTubeAutoConnect
import java.time.LocalDate

// File: app.renvatia.ui.SharedTasksLambda13
class SharedTasksLambda13(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Any classId other than 0 or 1 falls into the last branch, so the argument must then be a
        // DisposableEffectScope.
        return when (classId) {
            0 -> {
                sharedTasksLambda1(
                    first as Function1<Any?, Any?>,
                    second as SharedCalendarApi.Task,
                    third as LocalDate,
                    value as Boolean
                )
            }
            1 -> {
                settingsScreenLambda1(
                    first as List<ConnectedAccount>,
                    second as SharedPreferences,
                    third as MutableState<Boolean?>,
                    value as String
                )
            }
            else -> {
                youTubeConnectionLambda1(
                    first as YouTubeLoginMemory.Browser,
                    second as Context,
                    third as YouTubeAutoConnect,
                    value as DisposableEffectScope
                )
            }
        }
    }
}
