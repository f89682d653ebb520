/*
 * Builds the form for adding a checklist entry: a single-line label field, a daily-or-once switch
 * and an add button. The inputs live in caller-owned MutableState objects. When the button is
 * pressed, those states are passed on to addChecklist together with the date, reload and error
 * states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Column
import app.renvatia.core.design.R
import app.renvatia.ui.kit.fieldColors
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.Segmented
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Because this is an extension on ColumnScope, it must be called inside a Column.
 */
@Composable
internal fun ColumnScope.ChecklistSheetColumn(
    scope: kotlinx.coroutines.CoroutineScope, context: android.content.Context,
    todayDate: java.time.LocalDate, label: MutableState<String>,
    daily: MutableState<Boolean>, reload: MutableState<Boolean>,
    error: MutableState<String?>
) {
    Column(Modifier.padding(horizontal = S.md).padding(bottom = S.md),
           verticalArrangement = Arrangement.spacedBy(S.sm)) {
        OutlinedTextField(
            value = label.value,
            onValueChange = { label.value = it },
            singleLine = true,
            textStyle = Txt.body,
            colors = fieldColors(),
            modifier = Modifier.fillMaxWidth()
        )
        val dailyLabel = stringResource(R.string.mobile_calDaily)
        val onceLabel = stringResource(R.string.mobile_calOnce)
        // The choice is matched by its localized text: picking the daily label sets daily to true,
        // and any other item sets it to false.
        Segmented(
            options = listOf(dailyLabel, onceLabel),
            selected = if (daily.value) dailyLabel else onceLabel,
            onSelect = { daily.value = (it == dailyLabel) }
        )
        // The button is disabled for an empty or whitespace-only label such as "   ", and while an
        // add runs, so a second tap cannot add the item twice.
        val busy = remember { mutableStateOf(false) }
        PrimaryButton(
            text = stringResource(R.string.common_add),
            onClick = {
                if (!busy.value) {
                    busy.value = true
                    scope.launch {
                        try { addChecklist(context, todayDate, label, daily, reload, error) } finally { busy.value = false }
                    }
                }
            },
            enabled = label.value.isNotBlank() && !busy.value
        )
    }
}
