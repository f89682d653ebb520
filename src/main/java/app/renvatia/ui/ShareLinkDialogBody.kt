/*
 * Lays out the share dialog controls and writes the user's choices back into MutableState holders
 * shared with the confirm button, which reads days and download when it requests a link. The day
 * segment works with label strings, so each selection is mapped back to its number of days through
 * dayLabels. The link and error lines appear only after the button has filled those states.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.Segmented

/**
 * Тело диалога шара: сегмент срока, переключатель скачивания, созданная
 * ссылка и ошибка.
 */
private class ShareLinkDialogBody(
    private val dayLabels: Map<Int, String>,
    private val daysState: MutableState<Int>,
    private val downloadState: MutableState<Boolean>,
    private val urlState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Options appear in the iteration order of dayLabels.
        val dayOptions = dayLabels.values.toList()
        val labelFor = dayLabels
        // The !! requires daysState to hold a key of dayLabels; for example, days 7 with no entry
        // for 7 throws during composition.
        val selectedLabel = labelFor[daysState.value]!!
        Column(verticalArrangement = Arrangement.spacedBy(S.sm), horizontalAlignment = Alignment.Start) {
            Text(stringResource(R.string.mobile_filesLinkDays), style = Txt.label)
            Segmented(dayOptions, selectedLabel, { sel ->
                daysState.value = labelFor.entries.first { it.value == sel }.key
            })
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.mobile_filesDownload),
                    style = Txt.body, color = C.ink, modifier = Modifier.weight(1f),
                )
                // The button reads this value only while no link exists yet, so changing it later
                // does not alter the link already shown.
                Switch(downloadState.value, { downloadState.value = it })
            }
            urlState.value?.let { Text(it, style = Txt.mono, color = C.blueText) }
            errorState.value?.let { Text(it, style = Txt.sm, color = C.red) }
        }
    }
}
