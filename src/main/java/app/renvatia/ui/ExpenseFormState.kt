/*
 * The shared state of the multi-line expense form and the steps its pieces call: a line of the
 * form (Line), the category list, line edits, the new-category request, the quick entry and the
 * save (with its same-amount-same-day prompt). The states are owned by ExpenseFormSheet.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.renvatia.net.CalendarApi
import app.renvatia.net.TripApi
import java.time.LocalDate
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One line of the form: its amount as typed, its note and category. categoryAuto marks a category
 * the guess put there, categoryTouched one the user picked (a guess never overrides it); amounts
 * are the numbers the guess found in the note.
 */
data class Line(
    val key: Long,
    val amount: String = "",
    val note: String = "",
    val categoryId: String? = null,
    val categoryAuto: Boolean = false,
    val categoryTouched: Boolean = false,
    val amounts: List<Double> = emptyList(),
) {
    /** The typed amount, or null while it is not a positive number. */
    val value: Double? get() = amount.toDoubleOrNull()?.takeIf { it > 0 }
}

/** The loaded categories (cats holds what loadCategories put there). */
internal fun expenseFormCategories(cats: MutableState<*>): List<CalendarApi.Category> =
    (cats.value as List<*>).filterIsInstance<CalendarApi.Category>()

/** Rewrites line [index] through [change] and clears the error; nothing changes while saving. */
@Suppress("UNCHECKED_CAST")
internal fun expenseFormSetLine(busy: MutableState<*>, lines: MutableState<*>, error: MutableState<*>, index: Int, change: (Line) -> Line) {
    if (busy.value == true) return
    val list = lines.value as List<Line>
    if (index !in list.indices) return
    (lines as MutableState<List<Line>>).value = list.toMutableList().also { it[index] = change(it[index]) }
    (error as MutableState<String?>).value = null
}

/** Records which line asked for a new category. */
@Suppress("UNCHECKED_CAST")
internal fun setExpenseFormNewCatFor(newCatFor: MutableState<*>, index: Int) {
    (newCatFor as MutableState<Int?>).value = index
}

/** The form's handlers that the line pieces call. */
internal object ExpenseFormContent {
    /** Opens or closes a line's category menu. */
    @Suppress("UNCHECKED_CAST")
    fun setCategoryMenu(categoryMenu: MutableState<*>, open: Boolean) {
        (categoryMenu as MutableState<Boolean>).value = open
    }

    /** Removes line [index] from [lines]; nothing changes while saving. */
    @Suppress("UNCHECKED_CAST")
    fun onLineAction(index: Int, lines: MutableState<*>, busy: MutableState<*>) {
        if (busy.value == true) return
        (lines as MutableState<List<Line>>).value = (lines.value as List<Line>).filterIndexed { i, _ -> i != index }
    }
}

/** The label and icon of the category menu's new-category item. */
internal object MoneySheetsComposables {
    val newCategoryLabel: @Composable () -> Unit = { ComposableSingletonsMoneySheetsKt26() }
    val newCategoryIcon: @Composable () -> Unit = { ComposableSingletonsMoneySheetsKt27() }
}

/**
 * Turns the quick text (a note with its amount, e.g. "coffee 75") into a line through the
 * server's guess: the first amount written in it, the guessed category if it is a known one, and
 * the guessed store when the user left the store blank and untouched. A lone blank line is
 * replaced, otherwise the line is added. The quick text carries no day, so [date] is not read.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun expenseFormApplyQuick(
    scope: CoroutineScope, quick: MutableState<*>, busy: MutableState<*>, ctx: Context, date: MutableState<*>,
    lines: MutableState<*>, cats: MutableState<*>, storeTouched: MutableState<*>, store: MutableState<*>, error: MutableState<*>,
) {
    val text = (quick.value as String).trim()
    if (text.isEmpty() || busy.value == true) return
    (busy as MutableState<Boolean>).value = true
    scope.launch {
        try {
            val guess = CalendarApi.guess(ctx, note = text, currentStore = store.value as String)
            val categoryId = guess.categoryId?.takeIf { id -> expenseFormCategories(cats).any { it.id == id } }
            val first = guess.amounts.firstOrNull()
            val old = lines.value as List<Line>
            val line = Line(
                key = (old.maxOfOrNull { it.key } ?: 0L) + 1,
                amount = first?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }.orEmpty(),
                note = text, categoryId = categoryId, categoryAuto = categoryId != null, amounts = guess.amounts,
            )
            (lines as MutableState<List<Line>>).value =
                if (old.size == 1 && old[0].amount.isBlank() && old[0].note.isBlank()) listOf(line) else old + line
            if (guess.store != null && guess.storeGuessed && storeTouched.value != true && (store.value as String).isBlank())
                (store as MutableState<String>).value = guess.store
            (quick as MutableState<String>).value = ""
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            (error as MutableState<String?>).value = e.message
        } finally {
            busy.value = false
        }
    }
}

/**
 * Saves the form's valid lines as expenses of one day, store and time, through CalendarApi (so an
 * unreachable server queues them in the outbox). Editing, the first line corrects [编辑] and the
 * others are added. A new expense whose amount is already spent on that day asks first
 * ([待二次确认]); once the user lets it through ([已放行重复]) it is saved. After a save the photos
 * are cleared and [保存完成] runs; a failure shows in [面板错误].
 * The parameters, in order: valid lines, focus, keyboard, expense being edited, scope, busy,
 * duplicate allowed, context, day, duplicate asked, error, store, time, travel prefs, travel,
 * trip context, on saved, photos. CalendarApi keeps no photos (they are only cleared), and
 * travel/travelPrefs change nothing the pieces name, so those two are not read.
 */
@Suppress("UNUSED_PARAMETER")
internal fun expenseFormSave(
    可保存: List<Line>,
    焦点管理: FocusManager,
    键盘控制: SoftwareKeyboardController?,
    编辑: CalendarApi.Expense?,
    范围协程: CoroutineScope,
    正在保存: MutableState<Boolean>,
    已放行重复: MutableState<Boolean>,
    上下文: Context,
    日期: MutableState<LocalDate>,
    待二次确认: MutableState<Boolean>,
    面板错误: MutableState<String?>,
    门店: MutableState<String>,
    时间: MutableState<String?>,
    旅途偏好: SharedPreferences,
    城市: MutableState<Boolean>,
    记账上下文: TripApi.MoneyContext?,
    保存完成: () -> Unit,
    小票: MutableState<List<Uri>>,
) {
    焦点管理.clearFocus()
    键盘控制?.hide()
    if (可保存.isEmpty() || 正在保存.value) return
    正在保存.value = true
    面板错误.value = null
    范围协程.launch {
        try {
            val day = 日期.value.toString()
            if (编辑 == null && !已放行重复.value) {
                val amounts = 可保存.mapNotNull { it.value }.toSet()
                // Without the server the day's list is unknown: the capture goes on to the outbox.
                val same = try {
                    CalendarApi.expenses(上下文, day.take(7)).any { it.spentOn == day && it.amount in amounts }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    false
                }
                if (same) {
                    待二次确认.value = true
                    return@launch
                }
            }
            for ((i, line) in 可保存.withIndex()) {
                val v = line.value ?: continue
                if (编辑 != null && i == 0) CalendarApi.updateExpense(上下文, 编辑.id, day, v, line.categoryId, line.note, 门店.value)
                else CalendarApi.addExpense(上下文, day, v, line.categoryId, line.note, 门店.value, 记账上下文, 时间.value)
            }
            已放行重复.value = false
            待二次确认.value = false
            小票.value = emptyList()
            保存完成()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            面板错误.value = e.message
        } finally {
            正在保存.value = false
        }
    }
}
