/*
 * Restarts the alarm editor row for kind 0, or the editor actions for any other kind, on the
 * captured alarm, passing along the saved action, the changed flags and the force value.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.alarm.Alarm
import kotlin.jvm.functions.Function2

// Recompose callback for the alarm sheet; kind picks which composable is restarted.
class AlarmSheetLambda3(
    val alarm: Alarm,
    val action: () -> Unit,
    val changed: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) = when (kind) {
        0 -> alarm.alarmEditorRow(action, changed, composer, force)
        else -> alarm.alarmEditorActions(action, changed, composer, force)
    }
}
