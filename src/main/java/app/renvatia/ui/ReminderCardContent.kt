/*
 * Shows two steppers for reminder settings. Each change writes the new value into its
 * MutableIntState, then calls reminderCardSave with both states, the scope and the context, and
 * passes onChanged on to it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.ReminderCardContent(
    period: MutableIntState,
    scope: CoroutineScope,
    context: Context,
    larc: MutableIntState,
    onChanged: () -> Unit,
){
    Column(
        Modifier.padding(S.md),
        verticalArrangement = Arrangement.spacedBy(S.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        Stepper(stringResource(R.string.mobile_cycRemindPeriod), period.intValue, 0..7, 1
        ) { period.intValue = it
            // The state is set before the save call, so anything reminderCardSave reads from
            // period already holds the new value.
            reminderCardSave(scope, context, period, larc, onChanged)
        }
        // Same pattern as the period stepper, with 0..90 and 7 in place of 0..7 and 1.
        Stepper(stringResource(R.string.mobile_cycRemindLarc), larc.intValue, 0..90, 7
        ) { larc.intValue = it
            reminderCardSave(scope, context, period, larc, onChanged)
        }
    }
}
