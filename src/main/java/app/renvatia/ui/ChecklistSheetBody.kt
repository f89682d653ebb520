/*
 * Renders the sheet body for adding a checklist item: a single-line field bound to label, a
 * two-option segmented control that writes daily, and an add button. Pressing the button launches
 * a coroutine in the caller's scope that sends the trimmed label, the daily flag and the date as
 * an ISO string to CalendarApi.addChecklist. On success it clears label and increments reload so
 * observers reload; on failure it stores the message in error. A local busy flag blocks further
 * presses until the call ends.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.Segmented
import app.renvatia.ui.kit.fieldColors
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Checklist add sheet 内容：label 输入、daily/once 切换、add 按钮。 */
@Composable
fun ColumnScope.ChecklistSheetBody(
    scope: CoroutineScope, context: Context, date: LocalDate,
    label: MutableState<String>, daily: MutableState<Boolean>,
    reload: MutableState<Int>, error: MutableState<String?>,
) {
    Column(
        Modifier.padding(horizontal = S.md).padding(bottom = S.md),
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        OutlinedTextField(
            label.value, { label.value = it },
            singleLine = true, modifier = Modifier.fillMaxWidth(),
            textStyle = Txt.body, colors = fieldColors(),
        )
        val labels = listOf(
            stringResource(R.string.mobile_calDaily),
            stringResource(R.string.mobile_calOnce),
        )
        // The selected segment is derived from daily on each recomposition, so the control keeps
        // no state of its own.
        val mode = if (daily.value) labels[0] else labels[1]
        val busy = remember { mutableStateOf(false) }
        // Only the first label maps to daily; picking the second sets it to false.
        Segmented(labels, mode, { daily.value = it == labels[0] })
        PrimaryButton(
            stringResource(R.string.common_add),
            {
                // This stops a second tap that lands before the disabled button recomposes, so
                // only one add runs at a time.
                if (busy.value) return@PrimaryButton
                busy.value = true
                scope.launch {
                    try {
                        CalendarApi.addChecklist(
                            context, label.value.trim(), daily.value, date.toString(),
                        )
                        // 成功后清空 label 并 bump reload。
                        label.value = ""
                        reload.value = reload.value + 1
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the coroutine ends as cancelled instead of
                        // being shown in error; finally still clears busy.
                        throw e
                    } catch (e: Throwable) {
                        // e.message can be null, so fall back to the exception's string form.
                        error.value = e.message ?: e.toString()
                    } finally {
                        busy.value = false
                    }
                }
            },
            enabled = label.value.isNotBlank() && !busy.value,
        )
    }
}
