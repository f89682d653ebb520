/*
 * The multi-line expense form the Expenses sheet's add action opens, put together from the
 * ExpenseForm* pieces: the quick entry, one row per line (amount, note, its category menu, the
 * amounts the guess found in the note), the store, the same-amount prompt and the footer with the
 * total and save. While newCatFor is set, a small form makes a new category for that line.
 * The states it owns are the ones ExpenseFormState's steps share.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SmallButton
import app.renvatia.ui.kit.fieldColors
import java.time.LocalDate

/** A new expense on [day] in one or more lines that share the day and the store. */
@Composable
internal fun ExpenseFormSheet(day: LocalDate, onDismiss: () -> Unit, onSaved: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val focus = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // The form starts with one blank line keyed 1. The keys drive key() below, so each row's
    // remembered state stays with its own line when another line is removed.
    val lines = remember { mutableStateOf(listOf(Line(1L))) }
    // This list is filled by loadCategories; expenseFormCategories filters it down to
    // CalendarApi.Category entries.
    val cats = remember { mutableStateOf<List<Any>>(emptyList()) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val date = remember { mutableStateOf(day) }
    val store = remember { mutableStateOf("") }
    // Typing in the store field sets this flag. The quick entry fills in a guessed store only
    // while the store is untouched and blank.
    val storeTouched = remember { mutableStateOf(false) }
    val time = remember { mutableStateOf<String?>(null) }
    val travel = remember { mutableStateOf(false) }
    // The save sets duplicateAsk when a new expense matches an amount already spent that day.
    // duplicateOk lets the next save skip that check.
    val duplicateOk = remember { mutableStateOf(false) }
    val duplicateAsk = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    val quick = remember { mutableStateOf("") }
    val shots = remember { mutableStateOf<List<Uri>>(emptyList()) }
    val newCatFor = remember { mutableStateOf<Int?>(null) }
    // These private preferences are handed to the save action along with the travel flag.
    val travelPrefs = remember { ctx.getSharedPreferences("expense_form", Context.MODE_PRIVATE) }
    // Keyed on Unit, so the categories load once each time the sheet opens.
    LaunchedEffect(Unit) { loadCategories(ctx, cats) }
    // Only lines whose amount is a positive number count. For amounts "50", "" and "-3", only the
    // first is kept. This list feeds both the save and the footer total.
    val valid = lines.value.filter { it.value != null }
    ToolSheet(stringResource(R.string.calendar_addExpense), date.value.toString(), onDismiss) {
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(quick.value, { quick.value = it }, Modifier.weight(1f), singleLine = true, textStyle = Txt.body,
                colors = fieldColors(), label = { ComposableSingletonsMoneySheetsKt24() }, placeholder = { ComposableSingletonsMoneySheetsKt25() })
            // Remembered without keys, so a single handler object lives for the whole sheet; it is
            // given the state holders rather than their current values.
            PrimaryButton("+", onClick = remember { ExpenseFormApplyQuick(scope, quick, busy, ctx, date, lines, cats, storeTouched, store, error) },
                enabled = quick.value.isNotBlank() && !busy.value)
        }
        lines.value.forEachIndexed { index, line ->
            key(line.key) { ExpenseFormLineRow(index, line, lines, cats, busy, error, newCatFor, store, storeTouched) }
        }
        // The menu's new-category item asked for one: it is made, loaded and put on that line.
        newCatFor.value?.let { at ->
            key(at) {
                // When the new category exists, the categories are reloaded and line at gets it
                // with categoryAuto false and categoryTouched true, so a later guess cannot
                // replace it. expenseFormSetLine changes nothing while saving or if that line is
                // gone.
                NewCategoryFields(error, { c ->
                    loadCategories(ctx, cats)
                    expenseFormSetLine(busy, lines, error, at) { it.copy(categoryId = c.id, categoryAuto = false, categoryTouched = true) }
                    newCatFor.value = null
                }, enabled = !busy.value, onCancel = { newCatFor.value = null })
            }
        }
        SecondaryButton(stringResource(R.string.mobile_moneyAddLine), onClick = {
            lines.value = lines.value + Line((lines.value.maxOfOrNull { it.key } ?: 0L) + 1)
        }, enabled = !busy.value)
        Field(store.value, { store.value = it; storeTouched.value = true }, stringResource(R.string.mobile_moneyStoreOptional), enabled = !busy.value)
        if (duplicateAsk.value) {
            Banner(stringResource(R.string.mobile_moneyDuplicateAsk), BannerTone.Warn)
            // Built with no edited expense and no trip context, so every valid line is added as a
            // new expense.
            val save = ExpenseSaveAction(valid, focus, keyboard, null, scope, busy, duplicateOk, ctx, date, duplicateAsk, error, store,
                time, travelPrefs, travel, null, onSaved, shots)
            // duplicateOk is set before save runs, so this save skips the same-amount check and
            // the prompt is hidden.
            PrimaryButton(stringResource(R.string.mobile_moneySaveAnyway), onClick = {
                duplicateOk.value = true
                duplicateAsk.value = false
                save()
            }, enabled = !busy.value)
        }
        // The total sums the valid amounts, so "50" and "12.5" show 62.5.
        ExpenseFormFooter(error, valid.sumOf { it.value ?: 0.0 }, valid, onDismiss, focus, keyboard, null, scope, ctx, travelPrefs, null,
            shots, onSaved, busy, duplicateOk, date, duplicateAsk, store, time, travel, confirmDelete).invoke(this)
    }
}

/** One line: amount and note, its category menu, the amounts found in its note, and its removal. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ExpenseFormLineRow(
    index: Int, line: Line, lines: MutableState<List<Line>>, cats: MutableState<List<Any>>, busy: MutableState<Boolean>,
    error: MutableState<String?>, newCatFor: MutableState<Int?>, store: MutableState<String>, storeTouched: MutableState<Boolean>,
) {
    val ctx = LocalContext.current
    // Each row has its own menu flag, so opening one line's category menu leaves the others
    // closed.
    val categoryMenu = remember { mutableStateOf(false) }
    // A changed note is guessed again; the guess only lands while the note is still the same.
    LaunchedEffect(line.note) { expenseFormGuess(null, line, ctx, store, lines, storeTouched) }
    Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
        // Edits go through expenseFormSetLine by index. They are ignored while saving, and an
        // accepted edit clears the error.
        Field(line.amount, { v -> expenseFormSetLine(busy, lines, error, index) { it.copy(amount = v) } },
            stringResource(R.string.mobile_calAmount), Modifier.weight(1f), mono = true, enabled = !busy.value)
        Field(line.note, { v -> expenseFormSetLine(busy, lines, error, index) { it.copy(note = v) } },
            stringResource(R.string.mobile_moneyNoteOptional), Modifier.weight(2f), enabled = !busy.value)
    }
    // No match, either because the categories have not loaded or because the id is unknown, leaves
    // the button showing the generic Category label.
    val category = expenseFormCategories(cats).firstOrNull { it.id == line.categoryId }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
        Box {
            // Joins the icon and the name with a space, skipping either one when it is null.
            SmallButton(category?.let { listOfNotNull(it.icon, it.name).joinToString(" ") } ?: stringResource(R.string.mobile_calCategory),
                onClick = { ExpenseFormContent.setCategoryMenu(categoryMenu, true) }, enabled = !busy.value, selected = category != null)
            DropdownMenu(categoryMenu.value, onDismissRequest = { ExpenseFormContent.setCategoryMenu(categoryMenu, false) }) {
                // The menu handler is rebuilt only when the row's index changes.
                val menu = remember(index) { ExpenseFormCategoryMenu(index, cats, busy, lines, error, categoryMenu, newCatFor) }
                with(menu) { invoke() }
            }
        }
        // Each amount found in the note becomes a chip that fills the amount field. Whole values
        // drop the decimal part, so 75.0 gives "75" while 12.5 stays "12.5".
        for (a in line.amounts) SmallButton(baht(a), onClick = {
            expenseFormSetLine(busy, lines, error, index) { it.copy(amount = if (a % 1.0 == 0.0) a.toLong().toString() else a.toString()) }
        }, enabled = !busy.value)
        // Remove appears only when there is more than one line, so the form always keeps at least
        // one.
        if (lines.value.size > 1) SmallButton(stringResource(R.string.mobile_remove),
            onClick = remember(index) { ExpenseFormLineAction(lines, index, busy) }, enabled = !busy.value, danger = true)
    }
}
