/*
 * Draws a row with a dollar-prefixed, digits-only number field and a save button for the daily
 * budget. The field reads and writes budgetText, a state the caller owns, so the typed value
 * survives recomposition and stays visible to the caller. Pressing save parses that text and hands
 * the number to saveDailyBudget, together with scope, ctx, onBudget and error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.CoroutineScope

class ExpensesBudgetRowContent(
    val scope: CoroutineScope, val ctx: Context, val onBudget: (Int) -> Unit,
    val budgetText: MutableState<String>, val error: MutableState<String?>
) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier
                .padding(horizontal = S.md)
                .padding(bottom = S.md),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            OutlinedTextField(
                value = budgetText.value,
                onValueChange = { budgetText.value = it.filter(Char::isDigit) },
                modifier = Modifier.weight(1f),
                textStyle = Txt.mono,
                prefix = { Text("$") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = fieldColors(),
            )
            val saveLabel = stringResource(R.string.calendar_save)
            SecondaryButton(saveLabel, {
                // An empty field parses to null and saves 0. A digit string beyond Int range, such
                // as eleven nines, also yields null and saves 0.
                val v = budgetText.value.toIntOrNull() ?: 0
                saveDailyBudget(scope, ctx, v, onBudget, error)
            })
        }
    }
}
